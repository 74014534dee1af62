/*
 * Screen that lists audio files from MediaStore for the user to pick and preview. onCreate queries
 * all external audio, keeps only entries whose path ends in .mp3 or .wav, and shows them through
 * TrackAdapter, with TrackSelectListener and DoneClickListener handling selection and the done
 * action. Preview playback lives in previewPlayer and previewPlaying, which those listeners can
 * reach. The lifecycle methods pause the preview when the screen leaves the foreground, start it
 * again on return, and release it on destroy.
 */
package filter.makerpicapp.com.imagefilterapp;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.thienbinh.photoeffects.effectsocute.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DoneClickListener;
import unnamed.MediaUtils;
import unnamed.MusicTrack;
import unnamed.TrackAdapter;
import unnamed.TrackSelectListener;

public class MusicBrowserActivity extends BaseActivity{
        private static final String className = MusicBrowserActivity.class.getName();
        private ListView musicListView;
        private List<MusicTrack> tracks = new ArrayList<MusicTrack>();
        /**
         * When false, onPause and onDestroy leave previewPlayer untouched.
         */
        public boolean previewPlaying = false;
        public MediaPlayer previewPlayer;
        /**
         * True only after onPause paused a playing preview, so onResume does not start a preview
         * that was already stopped.
         */
        private boolean pausedByActivity = false;
        public MusicTrack selectedTrack;
        private TextView doneView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_music_browswe);
            musicListView = findViewById(R.id.lvFiles);
            doneView = findViewById(R.id.tvDone);
            doneView.setOnClickListener(new DoneClickListener(this));
            // No selection or sort order, so every external audio entry is read in the provider's
            // default order.
            Cursor cursor  = getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media.ALBUM
                            ,MediaStore.Audio.Media.ARTIST
                            ,MediaStore.Audio.Media.TRACK
                            ,MediaStore.Audio.Media.TITLE
                            ,MediaStore.Audio.Media.DISPLAY_NAME
                            ,MediaStore.Audio.Media.DATA
                            ,MediaStore.Audio.Media.DURATION
                            ,MediaStore.Audio.Media.YEAR
                    },
                    null,
                    null, null
            );
            while (cursor.moveToNext()) {
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // Entries with no file path are skipped, since a track needs a path to play or
                // cut.
                if(TextUtils.isEmpty(data)){
                    continue;
                }
                String ext = MediaUtils.getFileExtension(data);
                // The extension is compared with ".mp3" and ".wav" ignoring case; for example,
                // "song.MP3" is kept and "song.ogg" is skipped.
                if(!ext.equalsIgnoreCase(".mp3") && !ext.equalsIgnoreCase(".wav")) {
                    continue;
                }

                // Only the path and title go into each track.
                MusicTrack track = new MusicTrack(data, title);
                tracks.add(track);
            }
            cursor.close();

            TrackAdapter adapter = new TrackAdapter(this, tracks);
            adapter.selectListener = new TrackSelectListener(this);
            musicListView.setAdapter(adapter);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (previewPlayer != null && previewPlaying) {
                // Released only while previewPlaying is true.
                previewPlayer.stop();
                previewPlayer.release();
            }
        }

        @Override
        protected void onPause() {
            super.onPause();
            if (previewPlaying && previewPlayer != null) {
                previewPlayer.pause();
                // Sets the flag only when a preview was paused here, which lets onResume restart
                // just that case.
                pausedByActivity = true;
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (pausedByActivity) {
                // Cleared first, so a later resume without a new pause does not start the player
                // again.
                pausedByActivity = false;
                if (previewPlayer != null) {
                    previewPlayer.start();
                }
            }
        }
}
