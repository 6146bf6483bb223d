/*
 * Shows contacts from ContactsLoader in a searchable, letter-indexed list and saves a tapped
 * contact as a favorite in FavoritesStore, then opens FavoriteFragment. onViewCreated loads the
 * contacts once, works out which are already favorites, and builds the adapter from their display
 * names. Each search keystroke rebuilds shownContacts and the adapter's names together, so a
 * tapped position indexes the contact actually displayed. The adapter, side bar and item-click
 * wiring exist only when at least one contact was loaded, and the text and letter callbacks depend
 * on that.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.SideBar;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddFavoriteFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
    private ContactsAdapter adapter;
    private Button cancelButton;
    /**
     * Full loaded list in loader order. names is built in parallel from it, one display name per
     * contact at the same index.
     */
    ArrayList<MediaItem> allContacts = new ArrayList();
    LinearLayout barLayout;
    TextView contactLabel;
    private ContactSelectListener listener;
    private StickyListHeadersListView listView;
    private FavoritesStore favoritesStore;
    /**
     * Captured once in onViewCreated and not refreshed afterwards. onItemClick checks duplicates
     * against this snapshot.
     */
    private ArrayList<MediaItem> favorites;
    private ImageView clearSearchButton;
    private ArrayList<String> names = new ArrayList();
    private EditText searchField;
    /**
     * Contacts currently listed, index-aligned with the adapter's names. It is the same list
     * object as allContacts whenever no filter is active.
     */
    private ArrayList<MediaItem> shownContacts = new ArrayList();
    private FrameLayout searchLayout;
    private SideBar sideBar;
    private RelativeLayout scrollLayout;
    TextView titleView;

    /**
     * Collects contacts whose stored favorite value is nonzero, i.e. the ones already saved.
     */
    private void filterFavorites() {
        this.favorites = new ArrayList<>();
        for (MediaItem contact : this.allContacts) {
            // The favorites store is keyed by the contact id rendered as a string.
            if (this.favoritesStore.getFavorite("" + contact.getContactId()) != 0) {
                this.favorites.add(contact);
            }
        }
    }

    private void initViews(View view) {
        this.cancelButton = view.findViewById(R.id.btn_fragment_add_favorite__cancel);
        // Cancel goes back to FavoriteFragment without saving anything.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) AddFavoriteFragment.this.getActivity()).showFragmentWithAnimation(new FavoriteFragment(), R.anim.anim_left_to_center,
                        R.anim.anim_center_to_right, null);
                KeyboardUtils.hideKeyboard(AddFavoriteFragment.this.getActivity());
            }
        });
        this.listView = view.findViewById(R.id.ltv_fragment_add_favorites__name);
        this.clearSearchButton = view.findViewById(R.id.img_cancle);
        this.searchField = view.findViewById(R.id.ed_search);
        this.searchField.addTextChangedListener(this);
        this.clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty value, which restores the
                // full list.
                AddFavoriteFragment.this.clearSearchButton.setVisibility(View.INVISIBLE);
                AddFavoriteFragment.this.searchField.setText("");
                KeyboardUtils.hideKeyboard(AddFavoriteFragment.this.getActivity());
            }
        });
        // The side bar and item clicks are wired only when contacts exist, because both handlers
        // use the adapter, which is only created in that case.
        if (this.allContacts.size() > 0) {
            this.sideBar = view.findViewById(R.id.sideBar);
            this.sideBar.setOnTouchingLetterChangedListener(this);
            this.listView.setOnItemClickListener(this);
        }
        this.barLayout = view.findViewById(R.id.rl_bar);
        this.searchLayout = view.findViewById(R.id.rl_search);
        this.scrollLayout = view.findViewById(R.id.scroll);
        this.contactLabel = view.findViewById(R.id.tv_contact);
        this.titleView = view.findViewById(R.id.tv_title);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(getActivity());
        this.titleView.setTypeface(typeface);
        this.contactLabel.setTypeface(typeface, Typeface.BOLD);
        this.cancelButton.setTypeface(typeface);
        this.searchField.setTypeface(typeface);
    }

    /**
     * Matching is a case-insensitive substring test. For example, "an" matches "Daniel" because
     * "DANIEL" contains "AN". Results keep the order of names.
     */
    private void filterContacts(String text) {
        // Empty text restores the unfiltered names and points shownContacts back at allContacts,
        // keeping positions aligned.
        if (text.isEmpty()) {
            this.adapter.setNames(this.names);
            this.shownContacts = this.allContacts;
            return;
        }
        this.shownContacts = new ArrayList<>();
        for (int i = 0; i < this.names.size(); i++) {
            String name = this.names.get(i);
            if (name.toUpperCase().indexOf(text.toUpperCase()) != -1 || name.toUpperCase().startsWith(text.toUpperCase())) {
                for (MediaItem contact : this.allContacts) {
                    // Maps a name back to the first contact with that name, so contacts sharing a
                    // name all resolve to the first one.
                    if (contact.getDisplayName().equals(name)) {
                        this.shownContacts.add(contact);
                        break;
                    }
                }
            }
        }
        // The adapter receives the names of the matched contacts, not the matched names
        // themselves, so both lists have the same length and order.
        ArrayList<String> contacts = new ArrayList<>();
        for (int i = 0; i < this.shownContacts.size(); i++) {
            contacts.add(this.shownContacts.get(i).getDisplayName());
        }
        this.adapter.setNames(contacts);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ContactSelectListener.
        this.listener = (ContactSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_favorite, container, false);
    }

    /**
     * Saves the tapped contact as a favorite unless its id is already among the saved ones.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Linear scan comparing the tapped contact's id with each saved favorite's id. It stops at
        // the first match.
        int i = 0;
        boolean isNew = true;
        while (true) {
            if (i < this.favorites.size()) {
                if (this.shownContacts.get(position).getContactId() == this.favorites.get(i).getContactId()) {
                    isNew = false;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // Only a new id is stored, and the screen switches to FavoriteFragment only in that case.
        // A duplicate just shows a toast and stays here.
        if (isNew) {
            Toast.makeText(getActivity(), "Successful!", Toast.LENGTH_SHORT).show();
            // Key and value are both the contact id, e.g. id 42 is stored under key "42".
            this.favoritesStore.setFavorite("" + this.shownContacts.get(position).getContactId(), this.shownContacts.get(position).getContactId());
            ((MainActivity) getActivity()).showFragmentWithAnimation(new FavoriteFragment(), R.anim.anim_left_to_center,
                    R.anim.anim_center_to_right, null);
        } else {
            Toast.makeText(getActivity(), "Contact exist!", Toast.LENGTH_SHORT).show();
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible exactly while the search field holds text.
        if (s.length() > 0) {
            this.clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            this.clearSearchButton.setVisibility(View.INVISIBLE);
        }
        // Filtering needs the adapter, which is null unless contacts were loaded.
        if (this.allContacts.size() > 0) {
            filterContacts(s.toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The store must exist before filterFavorites reads it two lines below.
        this.favoritesStore = new FavoritesStore(getActivity());
        this.allContacts = new ContactsLoader(getActivity()).loadContacts();
        this.shownContacts = this.allContacts;
        filterFavorites();
        // Both branches bind the views. Only the non-empty branch fills names and creates the
        // adapter, after initViews so listView is already bound.
        if (this.allContacts.size() > 0) {
            initViews(view);
            for (MediaItem contact : this.allContacts) {
                this.names.add(contact.getDisplayName());
            }
            this.adapter = new ContactsAdapter(getActivity(), this.names);
            // The empty view is bound only in this branch.
            this.listView.setEmptyView(view.findViewById(R.id.empty));
            this.listView.setDrawingListUnderStickyHeader(true);
            this.listView.setAreHeadersSticky(true);
            this.listView.setAdapter(this.adapter);
            this.listView.setStickyHeaderTopOffset(-20);
            this.listView.setFastScrollEnabled(false);
            this.listView.setFastScrollAlwaysVisible(false);
        } else {
            initViews(view);
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character is looked up, so the letter must be non-empty or charAt throws.
        // A result of -1 means no row matches, and the list does not scroll.
        int position = this.adapter.findPositionForLetter("" + letter.charAt(0));
        if (position != -1) {
            this.listView.setSelection(position);
        }
    }
}
