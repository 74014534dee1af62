package unnamed;

/** Part of the ffmpeg library's stand-in: thrown while another command still runs. */
public class FfmpegException extends Exception {
}
