/*
 * Exercises the video detail screen and the final screen it leads to, with the host's ffmpeg and
 * ffprobe on the PATH doing real encoding where a test needs a real file. Before each test, the
 * ffmpeg library is set up as on an x86 device and AsyncTask work runs inline. Helpers make work
 * files, open DetailVideoActivity and fire the VideoView's prepared callback by hand, then pick a
 * music range through the browser's result and the range dialog. The tests check save, share,
 * cancel and back on both screens, the add-music run and the streams it writes, and the looping of
 * the picked music range.
 */
package filter.makerpicapp.com.imagefilterapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.thienbinh.photoeffects.effectsocute.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MusicTrack;
import unnamed.StorageUtils;

/** DetailVideoActivity and FinalActivity. Robolectric shadows VideoView: its player is faked here. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * An x86 device, whose ffmpeg library loads at once and keeps its binary in this test's files.
     * Making the library's one instance clears the app's flags, and Robolectric then finds no app.
     */
    @Before
    public void x86Device() {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        // Static fields outlive a single test in the same JVM; clearing the instance makes
        // getInstance set the library up again against this test's application.
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // The flags are saved before getInstance and put back after it.
        int flags = info.flags;
        FFmpeg.getInstance(RuntimeEnvironment.getApplication());
        info.flags = flags;
        // Runs each AsyncTask's background work on the calling thread. Its posted results still
        // need the main looper to be idled, which await does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A file of "video", or one ffmpeg makes with these arguments. */
    static File file(File dir, String name, String... ffmpeg) throws Exception {
        File f = new File(dir, name);
        // The file always starts as five text bytes, which is all a test needs when the player is
        // shadowed. With ffmpeg arguments, -y lets ffmpeg overwrite it.
        Files.write(f.toPath(), "video".getBytes());
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        // The caller's arguments go in before the output path, which ffmpeg expects last.
        Collections.addAll(cmd, ffmpeg);
        cmd.add(f.getPath());
        // Only real ffmpeg runs are checked, and they must exit with status 0.
        assertTrue(ffmpeg.length == 0 || new ProcessBuilder(cmd).start().waitFor() == 0);
        return f;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 6000 times, 10 ms apart, idling the main looper between polls so posted
        // callbacks run. That is about 60 s, after which it returns quietly and the caller's next
        // assertion fails.
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen on the video, whose player then reports it prepared, lasting ms. */
    static DetailVideoActivity open(File video, int ms) throws Exception {
        // setup() runs create, start and resume with the video's path as url_video.
        DetailVideoActivity a = Robolectric.buildActivity(DetailVideoActivity.class,
                new Intent().putExtra("url_video", video.getPath())).setup().get();
        // The library's binary runs only on Android: Debian's ffmpeg takes its place.
        File binary = new File(a.getFilesDir(), "ffmpeg");
        // The library's setup must already have installed an executable binary here. Files.write
        // then replaces only its contents, so the file keeps its execute permission.
        assertTrue(binary.canExecute());
        // -nostdin stops ffmpeg reading standard input, where it could otherwise wait for
        // interaction.
        Files.write(binary.toPath(), "#!/bin/sh\nexec ffmpeg -nostdin \"$@\"\n".getBytes());
        // Registered under the plain path string, matching how mp is given its source just below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new MediaInfo(ms, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(video.getPath());
        mp.prepare();
        // The shadowed VideoView never prepares anything, so the test prepares its own player and
        // passes it to the activity's listener. That listener must set the player looping.
        shadowOf((VideoView) a.findViewById(R.id.vivDetail)).getOnPreparedListener().onPrepared(mp);
        assertTrue(mp.isLooping());
        return a;
    }

    /** Other music, the browser's answer, then the dialog's bars. */
    static void pickMusic(DetailVideoActivity a, File music, int start, int end) {
        // 5000 ms is registered for the music's file URI resolved against the activity, so the
        // activity's preview player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.fromFile(music)), new MediaInfo(5000, 0));
        a.findViewById(R.id.tvOtherMusic).performClick();
        var browse = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MusicBrowserActivity.class.getName(), browse.intent.getComponent().getClassName());
        // The answer has the same "data"/MusicTrack shape that MusicBrowserActivity returns.
        shadowOf(a).receiveResult(browse.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", new MusicTrack(music.getPath(), "Sine")));
        var dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sbEnd)).setProgress(end);
        ((SeekBar) dialog.findViewById(R.id.sbStart)).setProgress(start);
        // Runs whatever the seek bar changes posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsItsVideoOrFinishesWithoutOne() throws Exception {
        File v = file(StorageUtils.getWorkDirectory(), "v.mp4");
        DetailVideoActivity a = open(v, 2000);
        ShadowVideoView vv = shadowOf((VideoView) a.findViewById(R.id.vivDetail));
        assertEquals(v.getPath(), vv.getVideoPath());
        assertEquals(ShadowVideoView.START, vv.getCurrentVideoState());
        // Runs onPause alone, without the rest of the lifecycle.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        assertEquals(ShadowVideoView.PAUSE, vv.getCurrentVideoState());

        // Robolectric goes on to onStart and onResume after finish(); a device goes to onDestroy.
        assertTrue(Robolectric.setupActivity(DetailVideoActivity.class).isFinishing());
        // Opening the screen with no url_video extra gives this toast.
        assertEquals("Can not find video. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCopiesIntoTheGalleryShareSendsCancelAndBackDelete() throws Exception {
        File v = file(StorageUtils.getWorkDirectory(), "v.mp4");
        DetailVideoActivity a = open(v, 2000);
        a.findViewById(R.id.tvSave).performClick();
        File[] saved = StorageUtils.getGalleryDirectory().listFiles();
        // saved[0] is taken to be the only file in the gallery directory, and it must hold the
        // same five bytes as the work file.
        assertEquals("video", new String(Files.readAllBytes(saved[0].toPath())));
        // The copy, and nothing else, is handed to the media scanner.
        assertEquals(Collections.singleton(saved[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(View.VISIBLE, a.findViewById(R.id.saveFileSuccess).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvSave).getVisibility());

        a.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is the work file's URI, not the gallery copy.
        assertEquals(Uri.fromFile(v), send.getParcelableExtra(Intent.EXTRA_STREAM));

        a.findViewById(R.id.ivCancel).performClick();
        // Cancel deletes the work file and finishes the screen.
        assertTrue(!v.exists() && a.isFinishing());
        // A fresh file at the same path lets back be checked separately.
        DetailVideoActivity b = open(file(StorageUtils.getWorkDirectory(), "v.mp4"), 2000);
        b.onBackPressed();
        assertTrue(!v.exists() && b.isFinishing());
    }

    @Test
    public void addMusicPutsTheCutMusicUnderTheLoopedVideo() throws Exception {
        File dir = StorageUtils.getWorkDirectory();
        // The input must be decodable for real muxing: a 2 s, 10 fps, 64x48 MPEG-4 test pattern
        // here, and a 5 s sine tone on the next line.
        File v = file(dir, "v.mp4", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10", "-t", "2", "-c:v", "mpeg4");
        File music = file(dir, "a.mp3", "-f", "lavfi", "-i", "sine", "-t", "5");
        DetailVideoActivity a = open(v, 2000);
        // The range 1 s to 4 s gives 3 s of audio.
        pickMusic(a, music, 1, 4);
        a.findViewById(R.id.tvAddMusic).performClick();
        // The run is over once progressDialog is null again; await idles the looper so that change
        // gets made.
        await(() -> a.progressDialog == null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(next.getStringExtra("url_video"));
        assertEquals(StorageUtils.getGalleryDirectory(), out.getParentFile());
        String streams = new String(new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,duration", "-of", "csv=p=0", out.getPath()).start().getInputStream().readAllBytes());
        // ffprobe prints one "codec_type,duration" line per stream. The pattern needs a video line
        // before an audio line and captures the audio duration, which must be 3 s give or take 0.3
        // s, the cut from 1 s to 4 s.
        var audio = Pattern.compile("(?s)video,.*audio,([0-9.]+)").matcher(streams);
        assertTrue(streams, audio.find());
        assertEquals(3, Double.parseDouble(audio.group(1)), 0.3);

        // Without the music file, a second run must fail with a toast.
        music.delete();
        a.findViewById(R.id.tvAddMusic).performClick();
        await(() -> a.progressDialog == null);
        assertEquals("Can not add the music to the video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedRangePlaysAloneFromItsStartAndGoesBackAtItsEnd() throws Exception {
        DetailVideoActivity a = open(file(StorageUtils.getWorkDirectory(), "v.mp4"), 2000);
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on. Exactly one of them may be in STARTED
        // state, so the picked music plays alone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // /m/a.mp3 doesn't exist; the shadow player only needs the info registered in pickMusic.
        pickMusic(a, new File("/m/a.mp3"), 1, 3);
        MediaPlayer mp = a.mediaPlayer;
        assertTrue(mp.isPlaying());
        assertEquals(1, players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count());
        // A start of 1 s seeks the player to 1000 ms.
        assertEquals(1000, mp.getCurrentPosition());
        // 2050 ms takes playback past the 3 s end (1000 + 2000), so the position must have gone
        // back near the start, under 1200.
        ShadowLooper.idleMainLooper(2050, TimeUnit.MILLISECONDS);
        assertTrue(mp.isPlaying());
        assertTrue("" + mp.getCurrentPosition(), mp.getCurrentPosition() < 1200);
    }

    @Test
    public void addMusicAsksForATrackAndListsAVideoUnderASecondOrNotYetPreparedOnce() throws Exception {
        File v = file(StorageUtils.getWorkDirectory(), "v.mp4");
        DetailVideoActivity a = Robolectric.buildActivity(DetailVideoActivity.class,
                new Intent().putExtra("url_video", v.getPath())).setup().get();
        a.findViewById(R.id.tvAddMusic).performClick();
        assertNull(a.progressDialog);
        assertEquals("Choose the music first", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvOtherMusic).performClick();
        // No media info is registered for this track, so the shadow player cannot prepare it, and
        // no player may be kept.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", new MusicTrack("/m/unplayable.mp3", "?")));
        assertNull(a.mediaPlayer);
        // a was never sent a prepared callback; the second screen reports a video of 500 ms.
        for (DetailVideoActivity b : List.of(a, open(v, 500))) {
            pickMusic(b, new File("/m/a.mp3"), 1, 2);
            b.findViewById(R.id.tvAddMusic).performClick();
            // The concat list must name the video exactly once in ffmpeg's concat syntax, both for
            // the unprepared screen and for the 500 ms one.
            assertEquals("file '" + v + "'\n", new String(Files.readAllBytes(new File(b.concatPath).toPath())));
            // Each run must end before the next screen starts its own.
            await(() -> b.progressDialog == null);
        }
    }

    @Test
    public void finalScreenPlaysSavesSharesAndDiscards() throws Exception {
        // FinalActivity works on a file already in the gallery directory.
        File dir = StorageUtils.getGalleryDirectory();
        File v = file(dir, "a.mp4");
        FinalActivity a = Robolectric.buildActivity(FinalActivity.class, new Intent().putExtra("url_video", v.getPath())).setup().get();
        ShadowVideoView vv = shadowOf((VideoView) a.findViewById(R.id.vivDetail));
        assertEquals(v.getPath(), vv.getVideoPath());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        assertEquals(ShadowVideoView.PAUSE, vv.getCurrentVideoState());
        a.findViewById(R.id.ivShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.tvSave).performClick();
        // Saving here scans the same path rather than making a copy.
        assertEquals(Collections.singleton(v.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(View.VISIBLE, a.findViewById(R.id.saveFileSuccess).getVisibility());
        a.onBackPressed();
        a.findViewById(R.id.ivCancel).performClick();
        // Once saved, neither back nor cancel deletes the file.
        assertTrue(v.exists() && a.isFinishing());

        Intent unsaved = new Intent().putExtra("url_video", file(dir, "b.mp4").getPath());
        a = Robolectric.buildActivity(FinalActivity.class, unsaved).setup().get();
        a.findViewById(R.id.ivCancel).performClick();
        // An unsaved file is deleted on cancel.
        assertFalse(new File(dir, "b.mp4").exists());
        // A new screen on a.mp4 has not saved it, and back deletes it. The saved state therefore
        // belongs to each screen, not to the file.
        a = Robolectric.buildActivity(FinalActivity.class, unsaved.putExtra("url_video", v.getPath())).setup().get();
        a.onBackPressed();
        assertTrue(!v.exists() && a.isFinishing());
    }
}
