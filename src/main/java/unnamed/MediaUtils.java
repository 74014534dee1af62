/*
 * Static helpers for media files on disk and their text forms. None of them keeps state, and
 * copyFile is a thin wrapper that sends a path through copy and swallows its IOException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MediaUtils {
    public static void shareVideo(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(intent, "Share video using"));
    }

    public static void scanFile(String path, Context context, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, listener);
    }

    public static void copyFile(Context context, String src, String dst) {
        try {
            // A missing source throws from FileInputStream before copy runs and is caught below
            // like any other copy failure.
            copy(new FileInputStream(src), new File(dst));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the stream into the file and closes it. */
    public static void copy(InputStream in, File dst) throws IOException {
        // Both streams close through try-with-resources, including the one passed in, even when a
        // write fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            // Stops when read returns -1 at the end of the stream.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The extension with its dot, such as ".mp3", or "" when the name has none. */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash, so "/a.b/c" gives "" and not ".b/c".
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    /** "HH:MM:SS" for the given seconds. */
    public static String formatTimestamp(long seconds) {
        // For 3725 seconds: 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, giving "01:02:05";
        // hours do not wrap at 24.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
