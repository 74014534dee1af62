/*
 * Starts the app's two flows from two buttons, each opening the system content picker for an image
 * or a video. The result is turned into a local file: a photo is decoded into the application's
 * shared bitmap before the collage screen opens, and a video is copied into the work directory and
 * its path handed to the video screen. Storage permissions are asked for as the screen is created.
 */
package filter.makerpicapp.com.imagefilterapp;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.thienbinh.photoeffects.effectsocute.R;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

import java.io.File;

import unnamed.MediaUtils;
import unnamed.StorageUtils;
import unnamed.UriToFileHelper;

/** The start: picks a photo to frame or a video to put music under. */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell the picks apart; any code other than 1
     * takes the video branch.
     */
    private static final int PICK_PHOTO_REQUEST = 1;
    private static final int PICK_VIDEO_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.bt_pickPhoto).setOnClickListener(this);
        findViewById(R.id.bt_pickVideo).setOnClickListener(this);
        requestStoragePermissions();
    }

    @Override
    public void onClick(View v) {
        // Only the photo button gives true, so every other clicked view leads to a video pick.
        boolean photo = v.getId() == R.id.bt_pickPhoto;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(photo ? "image/*" : "video/*");
        startActivityForResult(intent, photo ? PICK_PHOTO_REQUEST : PICK_VIDEO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing intent ends here without touching the shared state.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            File picked = UriToFileHelper.toFile(this, data.getData());
            if (requestCode == PICK_PHOTO_REQUEST) {
                FilterApplication app = (FilterApplication) getApplication();
                showProgressDialog("loading");
                // The dialog is stored on the application object, where code outside this activity
                // can reach it; showProgressDialog runs first so that progressDialog holds the
                // dialog just shown.
                app.loadingDialog = progressDialog;
                app.sharedBitmap = BitmapFactory.decodeFile(picked.getPath());
                startActivity(new Intent(this, ArtImageActivity.class));
            } else {
                // DetailVideoActivity deletes its video on cancel and back, so it gets a copy.
                String copy = StorageUtils.getWorkDirectory() + "/" + System.currentTimeMillis()
                        + MediaUtils.getFileExtension(picked.getPath());
                MediaUtils.copyFile(this, picked.getPath(), copy);
                startActivity(new Intent(this, DetailVideoActivity.class).putExtra("url_video", copy));
            }
        } catch (Exception e) {
            // A failure while resolving the pick only prints the trace, so no screen opens and the
            // user stays here.
            e.printStackTrace();
        }
    }
}
