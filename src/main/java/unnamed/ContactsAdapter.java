/*
 * Feeds a sticky-header list. getView draws each name, getHeader maps a row to its section letter,
 * and getHeaderId turns that letter into the id the list uses to group rows, so adjacent rows with
 * equal ids share one header. findPositionForLetter uses the same mapping to find where a section
 * starts. The list is used in the order given, so names must already be grouped by section.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.SideBar;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Contact names under sticky letter headers: the name's first letter when it is in
 * SideBar.LETTERS, "#" for every other name (ContactsLoader puts those last).
 */
public class ContactsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    private ArrayList<String> names;

    public ContactsAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    private String getHeader(int position) {
        // substring(0, 1) throws on an empty name, so every name needs at least one character;
        // upper-casing gives "a" and "A" the same header.
        String letter = names.get(position).substring(0, 1).toUpperCase();
        // A linear scan; a first character not in LETTERS, such as a digit, ends in "#".
        for (String next : SideBar.LETTERS) {
            if (next.equals(letter)) {
                return letter;
            }
        }
        return "#";
    }

    /**
     * The first row under the given letter's header, or -1 when no name has it.
     */
    public int findPositionForLetter(String letter) {
        for (int i = 0; i < names.size(); i++) {
            // equalsIgnoreCase accepts "b" or "B". The first match is returned, which is the top
            // of the section when names are grouped.
            if (getHeader(i).equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; only its text and font are set again below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_name, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.tv_contact_name);
        nameView.setText(names.get(position));
        nameView.setTypeface(FontUtils.getTypeface(context));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_contact_header)).setText(getHeader(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header's single character is the id, so "A" gives 65 and "#" gives 35, and two
        // different letters never share an id.
        return getHeader(position).charAt(0);
    }
}
