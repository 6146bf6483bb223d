/*
 * Adapter that shows one image per row from a list of Integer resource ids, loaded center-cropped
 * with Glide. Recycled rows keep their ImageView in an ImageViewHolder stored as the view tag, so
 * a bind only looks up the view once per inflated row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import destiny.callerscreenid.R;

import java.util.List;

public class ImageAdapter extends ArrayAdapter<Integer> {
    Context context;
    int layoutId;
    List<Integer> images;

    public ImageAdapter(Context context, int layoutId, List<Integer> images) {
        super(context, layoutId, images);
        this.context = context;
        this.layoutId = layoutId;
        this.images = images;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;
        View row;
        if (view == null) {
            holder = new ImageViewHolder();
            row = ((LayoutInflater)
                    this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(this.layoutId, viewGroup, false);
            holder.imageView = row.findViewById(R.id.img);
            row.setTag(holder);
        } else {
            row = view;
            // A recycled row's tag is the holder set when it was inflated.
            holder = (ImageViewHolder) view.getTag();
        }
        // Loading into the reused ImageView replaces the image from the row's earlier position
        // with the one at this position.
        Glide.with(this.context).load(this.images.get(position)).centerCrop().into(holder.imageView);
        return row;
    }

    class ImageViewHolder {
        ImageView imageView;

        private ImageViewHolder() {
        }
    }
}
