package unnamed;

import android.content.Intent;
import android.view.View;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Picks a new background photo from the gallery picker, which answers request 222. */
public class BackgroundClickListener implements View.OnClickListener {
    private final ArtImageActivity act;

    public BackgroundClickListener(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.startActivityForResult(new Intent(act, GalleryPickerActivity.class), 222);
    }
}
