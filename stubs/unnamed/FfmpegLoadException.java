// Part of the ffmpeg library's stand-in.
package unnamed;

public class FfmpegLoadException extends Exception {
}
