package unnamed;

/** Part of the ffmpeg library's stand-in. */
public class FfmpegLoadException extends Exception {
}
