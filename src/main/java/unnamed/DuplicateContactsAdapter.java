/*
 * Lists contacts by name and first number in the swipe rows of BaseListAdapter. A click on the
 * trash hands the position to RemoveListener, which does the deletion; afterwards every row
 * closes. The list reference is kept as given, so a new list goes through setContacts.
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
 * Contacts that share a number, each deleted by the trash behind its row.
 */
public class DuplicateContactsAdapter extends BaseListAdapter {
    private Context context;
    private ArrayList<MediaItem> contacts;
    private RemoveListener listener;

    public DuplicateContactsAdapter(Context context, ArrayList<MediaItem> contacts, RemoveListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    public void setContacts(ArrayList<MediaItem> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeId(int position) {
        return R.id.swipe;
    }

    @Override
    public View newView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_duplicate_contact, parent, false);
    }

    @Override
    public void bindView(final int position, View view) {
        TextView nameView = view.findViewById(R.id.tv_duplicate_name);
        TextView numberView = view.findViewById(R.id.tv_duplicate_number);
        nameView.setText(contacts.get(position).getDisplayName());
        // get(0) requires every contact to carry a non-null, non-empty number list; otherwise
        // binding the row throws.
        numberView.setText(contacts.get(position).getNumbers().get(0));
        nameView.setTypeface(FontUtils.getTypeface(context));
        numberView.setTypeface(FontUtils.getTypeface(context));
        // The listener is set again on each bind, so a recycled row reports its current position.
        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemove(position);
                // Rows close after a deletion because later positions shift down by one, and an
                // open position would otherwise land on the next contact.
                refresh();
            }
        });
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a contact above them is deleted.
        return position;
    }

    public interface RemoveListener {
        void onRemove(int actionIndex);
    }
}
