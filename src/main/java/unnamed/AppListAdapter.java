/*
 * Builds one list row per AppItem, showing the item's name and its icon, which Glide loads from
 * the item's icon URL. The adapter holds the caller's list itself, not a copy, so the count and
 * the rows follow that list as it stands when the view asks for them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import destiny.callerscreenid.R;

import java.util.ArrayList;

/**
 * Only the name and the icon URL of each AppItem reach the row; label and url are not read here.
 */
public class AppListAdapter extends BaseAdapter{

    Context context;
    ArrayList<AppItem> items;
    LayoutInflater inflater;

    public AppListAdapter(Context context,ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        // The AppItem shown at position, whichever list the adapter was given.
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is handed in; the holder travels with
        // the view as its tag, and its two fields are looked up again on every call.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout parameters of the row's root are not
            // applied.
            view = inflater.inflate(R.layout.splash_adview_listitem, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.icon=view.findViewById(R.id.appicon1);

        holder.title=view.findViewById(R.id.appname1);

        holder.title.setText(items.get(position).getName());
        Glide.with(context).load(items.get(position).getIconUrl()).into(holder.icon);

        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;

        private ViewHolder() {}
    }
}
