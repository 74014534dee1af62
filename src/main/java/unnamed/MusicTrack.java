/*
 * Serializable path and title of a track, passed back as an Intent extra.
 */
package unnamed;

import java.io.Serializable;

public class MusicTrack implements Serializable {
    public String path;
    public String title;

    public MusicTrack(String path, String title) {
        this.path = path;
        this.title = title;
    }
}
