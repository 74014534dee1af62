package unnamed;

/** The application's image processor; nothing calls a member of it yet. */
public class ImageProcessor {
}
