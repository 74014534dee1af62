// Part of the ffmpeg library's stand-in: thrown while another command still runs.
package unnamed;

public class FfmpegException extends Exception {
}
