/*
 * Binds each favorite into a swipe row of BaseListAdapter and routes three clicks back through
 * FavoriteListener by position: the row body, the info button and the trash. The listener does the
 * calling, the opening and the removal; the adapter itself only closes open rows after a delete.
 * There is no setter, so the list passed in stays the one shown, and changes to it need
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import destiny.callerscreenid.R;

import java.util.ArrayList;

/**
 * Favorite contacts: a tap on the row calls, the info button opens the contact, the trash behind
 * the row removes it from the favorites.
 */
public class FavoriteContactsAdapter extends BaseListAdapter {
    private Context context;
    private ArrayList<MediaItem> favorites;
    private FavoriteListener listener;

    public FavoriteContactsAdapter(Context context, ArrayList<MediaItem> favorites, FavoriteListener listener) {
        this.context = context;
        this.favorites = favorites;
        this.listener = listener;
    }

    @Override
    public int getSwipeId(int position) {
        return R.id.swipe;
    }

    @Override
    public View newView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_favorite_contact, parent, false);
    }

    @Override
    public void bindView(final int position, View view) {
        TextView nameView = view.findViewById(R.id.tv_favorite_name);
        TextView numberView = view.findViewById(R.id.tv_favorite_number);
        MediaItem contact = favorites.get(position);
        nameView.setText(contact.getDisplayName());
        // A null number list shows an empty number; a list that is present needs at least one
        // entry for get(0).
        numberView.setText(contact.getNumbers() == null ? "" : contact.getNumbers().get(0));
        nameView.setTypeface(FontUtils.getTypeface(context));
        numberView.setTypeface(FontUtils.getTypeface(context));
        // Setting a click listener makes the view clickable. getView runs bindView before it
        // attaches the swipe listeners, and it uses that flag to pick which views inside the swipe
        // view also watch for a swipe.
        view.findViewById(R.id.rl_favorite_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        // The listeners are set on every bind, so a recycled row always reports its current
        // position.
        view.findViewById(R.id.tv_favorite_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInfoClick(position);
            }
        });
        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row closes after a delete, because the positions below shift by one and an
                // open one would otherwise reopen on the next favorite.
                listener.onDelete(position);
                refresh();
            }
        });
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a favorite above them is removed.
        return position;
    }

    public interface FavoriteListener {
        void onItemClick(int actionIndex);

        void onInfoClick(int actionIndex);

        void onDelete(int actionIndex);
    }
}
