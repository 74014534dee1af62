/*
 * Result screen that plays a finished video from the "url_video" extra and offers share, save or
 * cancel. Saving does not copy the file: it hands the path to a media scan with FinalSaveListener,
 * shows an interstitial and hides the save button. The hidden button then acts as the saved flag:
 * cancel and back delete the file only while the button is still visible.
 */
package filter.makerpicapp.com.imagefilterapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.thienbinh.photoeffects.effectsocute.R;

import java.io.File;

import unnamed.FinalPreparedListener;
import unnamed.FinalSaveListener;
import unnamed.MediaUtils;

public class FinalActivity extends BaseActivity  implements View.OnClickListener {// chèn quảng cáo
        private static final String className = FinalActivity.class.getName();
        private VideoView videoView;
        private String videoPath;
        private Button shareButton;
        private Button cancelButton;
        private Button saveButton;
        private RelativeLayout adContainer;
        private TextView saveStatusView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_final);

            adContainer = findViewById(R.id.adMobViewDetail);

            // The banner is built from the activity field, so this must follow super.onCreate.
            addBannerAd(adContainer);

            videoView = findViewById(R.id.vivDetail);
            videoView.setOnPreparedListener(new FinalPreparedListener(this));
            saveStatusView = findViewById(R.id.saveFileSuccess);

            shareButton = findViewById(R.id.ivShare);
            shareButton.setOnClickListener(this);
            cancelButton = findViewById(R.id.ivCancel);
            saveButton = findViewById(R.id.tvSave);

            cancelButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);

            // get data
            if (getIntent() != null) {
                videoPath = getIntent().getStringExtra("url_video");
            }
            if (TextUtils.isEmpty(videoPath)) {
                Toast.makeText(activity, "Can not find video. Please try again!", Toast.LENGTH_SHORT).show();
                // finish() does not return, so the interstitial still loads for this closing
                // screen.
                finish();
            }

            loadInterstitialAd();
        }

        @Override
        protected void onDestroy() {
            // Assumes onCreate found the video view; stopping it here frees the playback.
            videoView.stopPlayback();
            super.onDestroy();
        }

        @Override
        protected void onPause() {
            if (videoView != null && videoView.canPause()) {
                videoView.pause();
            }

            super.onPause();
        }

        @Override
        protected void onResume() {
            if (videoView != null) {
                // Sets the path again on each resume, so playback starts from the beginning after
                // any pause.
                videoView.setVideoPath(videoPath);
                videoView.start();
            }

            super.onResume();
        }

        @Override
        public void onBackPressed() {
            // Like cancel, back keeps the file once it was saved.
            File fileVideo = new File(videoPath);
            if (saveButton.getVisibility() != View.GONE && fileVideo.exists()) {
                fileVideo.delete();
            }
            finish();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCancel:
                    // Once saved, the button is GONE and the file is kept.
                    if(saveButton.getVisibility()!=View.GONE){
                        File fileVideo = new File(videoPath);
                        if (fileVideo.exists()) {
                            fileVideo.delete();
                        }
                    }
                    finish();
                    break;
                case R.id.ivShare:
                    MediaUtils.shareVideo(this, videoPath);
                    break;
                case R.id.tvSave:
                    // duong dan luu video
                    Toast.makeText(activity, "Saved video in path: Gallery/effectfx_love", Toast.LENGTH_SHORT).show();
                    // The file stays where it is; only the media scan runs on that path.
                    MediaUtils.scanFile(videoPath, FinalActivity.this, new FinalSaveListener(this));
                    showInterstitialAd();
                    saveStatusView.setVisibility(View.VISIBLE);
                    saveStatusView.setText("Saved video in path: Gallery/effectfx_love");
                    // This hidden state is what onBackPressed and cancel check before deleting.
                    saveButton.setVisibility(View.GONE);
                    break;
            }
        }
}
