/*
 * List adapter over tracks that uses the platform's one-line row layout. Each row's text is
 * replaced by the track's title, and the click listener bound in getView hands that row's track to
 * selectListener, which must be set before any row is tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Lists the tracks by title; tapping a row hands its track to selectListener. */
public class TrackAdapter extends ArrayAdapter<MusicTrack> {
    public TrackSelectListener selectListener;

    public TrackAdapter(Context context, List<MusicTrack> tracks) {
        super(context, android.R.layout.simple_list_item_1, tracks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        final MusicTrack track = getItem(position);
        view.setText(track.title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onTrackSelected(track);
            }
        });
        return view;
    }
}
