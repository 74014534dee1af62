package unnamed;

import android.os.Environment;

import java.io.File;

/** Where the videos go: saved ones in the gallery directory, working files apart. */
public class StorageUtils {
    public static File getGalleryDirectory() {
        return directory("effectfx_love");
    }

    public static File getWorkDirectory() {
        return directory(".effectfx_work");
    }

    private static File directory(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir;
    }
}
