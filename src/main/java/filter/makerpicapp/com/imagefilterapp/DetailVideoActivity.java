/*
 * Screen that plays an effect video and lets the user share, save or discard it, or pick a music
 * track and a time range for it. A track picked in MusicBrowserActivity comes back through
 * onActivityResult, which opens a MusicDialog for a start and end; playMusicRange then previews
 * that range with a MediaPlayer, and a handler runs a playback check every 100 ms. cutMusicSegment
 * pauses both players, writes a concat list of the video, and runs an ffmpeg command that copies
 * the chosen range of the music into outputPath, reporting to FfmpegCallback with key 1. ffmpeg is
 * loaded in onCreate, and the timestamps, paths and player sit in fields that the callback objects
 * built with this activity can reach.
 */
package filter.makerpicapp.com.imagefilterapp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.thienbinh.photoeffects.effectsocute.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import unnamed.FfmpegCallback;
import unnamed.FfmpegLoadCallback;
import unnamed.MediaCompletionListener;
import unnamed.MediaPreparedListener;
import unnamed.MediaSeekListener;
import unnamed.MediaUtils;
import unnamed.MusicDialog;
import unnamed.MusicTrack;
import unnamed.PlaybackRunnable;
import unnamed.SaveCompleteListener;
import unnamed.StorageUtils;
import unnamed.VideoPreparedListener;

public class DetailVideoActivity extends BaseActivity  implements View.OnClickListener {
    private static final String className = DetailVideoActivity.class.getName();
    /**
     * Request code used to start MusicBrowserActivity and to recognise its result.
     */
    private static final int PICK_FILE_REQUEST = 2005;
    private VideoView videoView;
    private String videoUrl;
    private Button shareButton;
    private Button cancelButton;
    private Button saveButton;
    private RelativeLayout adContainer;
    private TextView saveStatusView;
    private TextView addMusicView;
    private TextView musicTitleView;
    private TextView otherMusicView;
    private MusicDialog musicDialog;
    private boolean wasPlaying = false;
    private FFmpeg ffmpeg;
    private Handler handler = new Handler();
    /**
     * Built once per activity; onDestroy removes any pending post of it.
     */
    private Runnable playbackTask = new PlaybackRunnable(this);
    public MediaPlayer mediaPlayer;
    private String musicPath;
    public String concatPath;
    public String outputPath;
    public int sliceDuration;
    public long startTime;
    public long endTime;
    private String musicTitle;
    private String musicArtist;
    public String audioExtension = ".mp3";

    /**
     * Posts on the handler created with this activity, so the check runs on that thread after
     * about 100 ms.
     */
    public final void schedulePlaybackCheck() { handler.postDelayed(playbackTask, 100); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_FILE_REQUEST) {
            // A cancelled pick leaves the current music, range and player unchanged.
            if (resultCode != RESULT_OK) return;
            if (resultCode == RESULT_OK) {
                if(data == null){
                    return;
                }
                MusicTrack track = (MusicTrack) data.getSerializableExtra("data");
                if(track == null){
                    return;
                }
                Uri audioUri = Uri.fromFile(new File(track.path));
                // Stored before the player is made, so a track that fails to open is still kept as
                // the music to cut.
                musicPath = track.path;
                String title = track.title;
                // Used here to read the track length for the dialog. This player is not started,
                // so playMusicRange releases it and builds another one.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(activity, audioUri);
                if (mediaPlayer == null) return;
                int duration = mediaPlayer.getDuration();
                musicDialog = new MusicDialog(activity, duration, title);
                musicDialog.selectListener = new MusicDialog.MusicSelectListener() {
                    @Override
                    public void onMusicSelect(final long start, final long end) {
                        // The range picked in the dialog is also stored in startTime and endTime,
                        // which cutMusicSegment reads.
                        playMusicRange(audioUri, start, end);
                    }
                };
                musicDialog.show();
            }
        }
    }


    // chèn quảng cáo
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        // init data
        adContainer = findViewById(R.id.adMobViewDetail);

        videoView = findViewById(R.id.vivDetail);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        // init
        musicTitleView = findViewById(R.id.tvTileMusic);
        otherMusicView = findViewById(R.id.tvOtherMusic);
        otherMusicView.setOnClickListener(this);
        addMusicView = findViewById(R.id.tvAddMusic);
        addMusicView.setOnClickListener(this);
        shareButton = findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.ivCancel);
        saveButton = findViewById(R.id.tvSave);

        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // get data
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("url_video");
        }
        saveStatusView = findViewById(R.id.saveFileSuccess);

        // check exits
        if (TextUtils.isEmpty(videoUrl)) {
            // finish() does not return, so the banner, interstitial and ffmpeg setup below still
            // run for this closing screen.
            Toast.makeText(activity, "Can not find video. Please try again!", Toast.LENGTH_SHORT).show();
            finish();
        }

        addBannerAd(adContainer);

        loadInterstitialAd();
        // Load errors are caught and shown, so the screen opens even if ffmpeg fails to load.
        try {
            if (ffmpeg == null) {
                // Kept in a field; executeFfmpeg uses this instance for every command.
                ffmpeg = FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new FfmpegLoadCallback(this));
        } catch (FFmpegNotSupportedException e) {
            new FfmpegLoadCallback(this).onFailure();
        } catch (Exception e) {
            new FfmpegLoadCallback(this).onFailure();
        }
    }

    /**
     * Start and end are given in seconds and turned into milliseconds for seekTo; for example,
     * start 12 seeks to 12000.
     */
    private void playMusicRange(final Uri uri, final long start, final long end) {
        endTime = end;
        startTime = start;

        // While the track is playing, only the position moves; the player and its listeners stay
        // as they are.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo((int) (start * 1000));
            schedulePlaybackCheck();
            return;
        }

        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(activity, uri);
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
        mediaPlayer.setOnSeekCompleteListener(new MediaSeekListener(this));
        // This method does not call start; the new player only gets its listeners and the first
        // seek.
        mediaPlayer.seekTo((int) (start * 1000));
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        // Removes the pending check before the player is released, so it cannot run after the
        // release.
        handler.removeCallbacks(playbackTask);
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (videoView != null && videoView.canPause()) {
            videoView.pause();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Records that the music was playing when paused; onResume does not restart it.
            wasPlaying = true;
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (videoView != null) {
            // Sets the path again on every resume, so the video plays from the start each time.
            videoView.setVideoPath(videoUrl);
            videoView.start();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            wasPlaying = true;
            mediaPlayer.pause();
        }

        // When there is a video path, the file is deleted and the screen closes through finish()
        // without the default back handling.
        if (!TextUtils.isEmpty(videoUrl)) {
            File fileVideo = new File(videoUrl);
            if (fileVideo.exists()) {
                fileVideo.delete();
            }
        } else {
            super.onBackPressed();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOtherMusic:
                Intent intent = new Intent(this, MusicBrowserActivity.class);
                startActivityForResult(intent, PICK_FILE_REQUEST);
                break;
            case R.id.tvAddMusic:
                cutMusicSegment();
                break;
            case R.id.ivCancel:
                // release file play
                File fileVideo = new File(videoUrl);
                if (fileVideo.exists()) {
                    fileVideo.delete();
                }
                finish();
                break;
            case R.id.ivShare:
                MediaUtils.shareVideo(this, videoUrl);
                break;
            case R.id.tvSave:
                // duong dan luu video
                Toast.makeText(activity, "Saved video in path: Gallery/effectfx_love", Toast.LENGTH_SHORT).show();
                // A copy is written to the gallery directory, named by the current time in
                // milliseconds; the working file at videoUrl stays in place.
                String outputFile = StorageUtils.getGalleryDirectory() + "/" + new Date().getTime() + ".mp4";
                MediaUtils.copyFile(activity, videoUrl, outputFile);
                MediaUtils.scanFile(outputFile, DetailVideoActivity.this, new SaveCompleteListener(this));
                // Shows a loaded interstitial, if any, and starts the next load.
                showInterstitialAd();
                saveStatusView.setVisibility(View.VISIBLE);
                saveStatusView.setText("Saved video in path: Gallery/effectfx_love");
                // Hiding the save button prevents a second copy from this screen.
                saveButton.setVisibility(View.GONE);
                break;
        }
    }
    private void cutMusicSegment() {
        // Nothing happens until a track has been picked in onActivityResult.
        if(musicPath == null){
            Toast.makeText(activity, "Choose the music first", Toast.LENGTH_SHORT).show();
            return;
        }
        if(videoView!= null){
            if(videoView.canPause()){
                videoView.pause();
            }
        }
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                // Music that was previewing is paused before the cut, and wasPlaying records it.
                wasPlaying = true;
                mediaPlayer.pause();
            }
        }
        long duration = endTime - startTime;
        // Number of times the video is listed in the concat text, never below 1, and 1 while the
        // video is not prepared yet. For example, a duration of 30000 with sliceDuration 10000
        // gives 3 lines.
        int total = sliceDuration > 0 ? (int)(duration/sliceDuration) : 1;
        if(total <= 0){
            total = 1;
        }
        String fileList = "";
        for(int x = 0; x < total; x++){
            fileList += "file '" + videoUrl + "'\n";
        }
        showProgressDialog("loading");
        File music = new File(musicPath);
        if(music.exists()){
            // Keeps the cut file's extension the same as the source track; if the file is gone,
            // the ".mp3" default or the last value stays.
            audioExtension = MediaUtils.getFileExtension(musicPath);
        }
        // The list path is kept in concatPath for later steps; the command below reads only the
        // music file.
        concatPath = writeConcatFile("" + new Date().getTime() + ".text", fileList);
        outputPath = StorageUtils.getWorkDirectory() + "/" + new Date().getTime() + "mustic" + audioExtension;
        String startTimestamp = MediaUtils.formatTimestamp(startTime);
        String endTimestamp   = MediaUtils.formatTimestamp(endTime);
        // Copies the streams from startTimestamp to endTimestamp without re-encoding, so the
        // output keeps the source's format.
        String[] cmd = new String[]{
                "-i", musicPath
                ,"-ss", startTimestamp
                ,"-to", endTimestamp
                ,"-c", "copy"
                ,outputPath
        };
        // Key 1 goes to FfmpegCallback with the result of this command.
        executeFfmpeg(cmd, 1);
    }
    public void executeFfmpeg( String[] cmd, Integer key) {
        try {
            ffmpeg.execute(cmd, new FfmpegCallback(this, key));
        } catch (FFmpegCommandAlreadyRunningException e) {
            dismissProgressDialog();
        }
    }

    /**
     * Writes the text into the work directory and returns the new file's path, or "" if writing
     * fails. Each line has the form file '<path>', the list format read by ffmpeg's concat
     * demuxer.
     */
    private static String writeConcatFile(final String fileName, final String content){
        try {
            File f = new File(StorageUtils.getWorkDirectory(), fileName);
            FileWriter fw = new FileWriter(f);
            fw.append(content);
            fw.flush();
            fw.close();
            return f.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
