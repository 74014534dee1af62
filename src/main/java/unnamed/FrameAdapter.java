/*
 * Binds an array of drawable ids to square thumbnails. A tap stores the tapped position as the
 * activity's current index and applies the frame at that same position in maskArray and
 * basicArray. The ids array must therefore line up with both typed arrays, position by position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Frame thumbnails; tapping one applies that frame. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    private final ArtImageActivity act;
    private final Integer[] ids;

    public FrameAdapter(ArtImageActivity act, Integer[] ids) {
        this.act = act;
        this.ids = ids;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp converted to pixels: at a density of 2.0 this is 128.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(ids[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than the bound position, so the index stays right
                // after items move.
                int p = holder.getAdapterPosition();
                act.currentIndex = p;
                act.applyFrame(act.maskArray.getResourceId(p, 0), act.basicArray.getDrawable(p));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
