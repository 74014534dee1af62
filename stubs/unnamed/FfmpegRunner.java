// Stand-in for the ffmpeg library for Android, which is not served: it runs the machine's ffmpeg
// with the given arguments off the main thread and reports to the callback on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegRunner {
    /** What the library reports: ffmpeg's output, on success or on failure. */
    public interface ResponseHandler {
        void onSuccess(String output);

        void onFailure(String output);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static FfmpegRunner create(Context context) {
        return new FfmpegRunner();
    }

    /** Reports failure when ffmpeg can't run. */
    public void load(ResponseHandler callback) throws FfmpegLoadException {
        run(new String[]{"-version"}, callback, false);
    }

    public synchronized void execute(String[] cmd, ResponseHandler callback) throws FfmpegException {
        if (running) {
            throw new FfmpegException();
        }
        running = true;
        run(cmd, callback, true);
    }

    /** A command, unlike the load's check, keeps execute busy until it ends. */
    private void run(final String[] args, final ResponseHandler callback, final boolean busy) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-nostdin"));
                command.addAll(Arrays.asList(args));
                String output;
                boolean success;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    InputStream in = process.getInputStream();
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    success = process.waitFor() == 0;
                    output = buffer.toString();
                } catch (Exception e) {
                    success = false;
                    output = e.toString();
                }
                if (busy) {
                    running = false;
                }
                final boolean succeeded = success;
                final String message = output;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onSuccess(message);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        }).start();
    }
}
