/*
 * Checks the music picker screen against a fake media store. Store is registered before each test
 * under the audio media authority, so the activity's query at setup reads its five fixed rows. The
 * tests then assert which rows the list keeps, that tapping a row previews it through the
 * activity's player, that pausing and resuming the activity stops and restarts that preview, and
 * that Done either refuses with a toast or returns the chosen track.
 */
package filter.makerpicapp.com.imagefilterapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.widget.ListView;

import com.thienbinh.photoeffects.effectsocute.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.MusicTrack;

@RunWith(RobolectricTestRunner.class)
public class MusicBrowserTest {
    /** The media store: one row a path, titled by it. */
    public static class Store extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Projection, selection, arguments and sort order are all ignored, and every call builds
         * the same five rows, so any narrowing the test sees comes from the activity itself.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Media.ARTIST, Media.TITLE, Media.DISPLAY_NAME, Media.DATA});
            // Each path probes the filter. a.mp3 is kept and b.ogg dropped. The null path is
            // dropped. The upper-case C.WaV is kept, so the extension match ignores case. /m.mp3/d
            // is dropped, so only the final part of the path counts.
            for (String path : new String[]{"/m/a.mp3", "/m/b.ogg", null, "/m/C.WaV", "/m.mp3/d"}) {
                // "" + path turns the null path into the title "null" rather than a null title;
                // artist and display name stay null in every row.
                c.addRow(new Object[]{null, "" + path, null, path});
            }
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void store() {
        // The authority comes from Media.EXTERNAL_CONTENT_URI, so any query on that URI resolves
        // to Store.
        Robolectric.setupContentProvider(Store.class, Media.EXTERNAL_CONTENT_URI.getAuthority());
    }

    @Test
    public void listsOnlyMp3AndWavFilesWithAPath() {
        ListView list = Robolectric.setupActivity(MusicBrowserActivity.class).findViewById(R.id.lvFiles);
        // Only a.mp3 and C.WaV survive out of five, and they stay in the provider's row order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("/m/a.mp3", ((MusicTrack) list.getAdapter().getItem(0)).path);
        assertEquals("/m/C.WaV", ((MusicTrack) list.getAdapter().getItem(1)).path);
    }

    @Test
    public void tappedTrackPreviewsAndDoneReturnsIt() {
        // The shadow player needs media info for a data source before it can prepare it; this
        // registers 5000 ms for C.WaV as a file URI resolved against the application context.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File("/m/C.WaV"))), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<MusicBrowserActivity> c = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        MusicBrowserActivity a = c.get();
        // Done is pressed before any row has been chosen.
        a.findViewById(R.id.tvDone).performClick();
        assertEquals("Please choose a music file", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ListView list = a.findViewById(R.id.lvFiles);
        // Child 1 is the second row still listed, C.WaV.
        list.getChildAt(1).performClick();
        assertTrue(a.previewPlayer.isPlaying());
        // Pausing the controller runs onPause, which must stop the preview; resume must start it
        // again.
        c.pause();
        assertFalse(a.previewPlayer.isPlaying());
        c.resume();
        assertTrue(a.previewPlayer.isPlaying());
        a.findViewById(R.id.tvDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The track comes back as a Serializable MusicTrack under "data", the same shape VideoTest
        // feeds into the video screen.
        assertEquals("/m/C.WaV", ((MusicTrack) shadowOf(a).getResultIntent().getSerializableExtra("data")).path);
        assertTrue(a.isFinishing());
    }
}
