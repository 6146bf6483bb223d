/*
 * List adapter that shows a fixed sample text in each font named by the list, loading each
 * typeface from the assets fonts folder. Rows reuse recycled views through a FontViewHolder stored
 * in the view tag, and each bind sets the text and then the typeface for that position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import destiny.callerscreenid.R;

import java.util.List;

public class FontAdapter extends ArrayAdapter {
    private Context context;
    private int layoutId;
    List<String> fonts;

    public FontAdapter(Context context, int layoutId, List<String> fonts) {
        super(context, layoutId, fonts);
        this.context = context;
        this.layoutId = layoutId;
        this.fonts = fonts;
    }

    private void applyFont(FontViewHolder holder, int position) {
        // The list entry is a file name under assets/fonts. The typeface is loaded again on every
        // bind, and a name with no matching asset makes createFromAsset throw.
        holder.textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + fonts.get(position)));
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        FontViewHolder holder;
        View row;
        if (view == null) {
            holder = new FontViewHolder();
            row = ((LayoutInflater)
                    this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(this.layoutId, viewGroup, false);
            // The holder keeps the TextView so recycled rows skip this lookup.
            holder.textView = row.findViewById(R.id.tv_textfont);
            row.setTag(holder);
          } else {
            row = view;
            holder = (FontViewHolder) row.getTag();
        }
        // Every row shows the same text, so only the typeface tells the rows apart.
        holder.textView.setText("Caller Dialer");
        applyFont(holder, position);
        return row;
    }

    class FontViewHolder {
        TextView textView;

        private FontViewHolder() {
        }
    }
}
