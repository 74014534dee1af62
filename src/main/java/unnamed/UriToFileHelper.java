package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/** The file behind a uri: a file: uri's own file, or a copy of a content: uri's bytes in the cache. */
public class UriToFileHelper {
    public static File toFile(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "picked" + System.currentTimeMillis());
        MediaUtils.copy(context.getContentResolver().openInputStream(uri), file);
        return file;
    }
}
