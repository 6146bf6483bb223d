/*
 * Shows contacts from ContactsLoader in a searchable, letter-indexed list with an extra header row
 * for the phone's owner. A tapped entry is handed to the host activity through
 * ContactSelectListener. onViewCreated loads contacts once, builds contactNames in the same order,
 * and takes the owner name from the account Dialer finds. Search text rebuilds filteredContacts
 * and the adapter's names together, and the header shifts every list position up by one relative
 * to them. The adapter, side bar, header views and item clicks exist only when at least one
 * contact was loaded.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.SideBar;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactListFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
    /**
     * Null when no account was found. The owner row then passes an empty string in place of the
     * account name.
     */
    private Account account;
    private ContactsAdapter adapter;
    private ImageView addButton;
    private Fragment addFragment;
    RelativeLayout barLayout;
    ArrayList<MediaItem> contacts = new ArrayList();
    TextView contactLabel;
    private ArrayList<String> contactNames = new ArrayList();
    private ImageView clearButton;
    private TextView emptyView;
    /**
     * Same list object as contacts when no filter is active. Otherwise it holds the matched
     * contacts, index-aligned with the adapter rows.
     */
    private ArrayList<MediaItem> filteredContacts = new ArrayList();
    RelativeLayout headLayout;
    private View headerView;
    private TextView initialView;
    private ContactSelectListener listener;
    private StickyListHeadersListView listView;
    private TextView nameView;
    private String ownerName = "";
    private EditText searchField;
    RelativeLayout searchLayout;
    private SideBar sideBar;
    RelativeLayout scrollLayout;
    View rootView;

    /**
     * rootView must already be set by onCreateView. Header lookups happen only when contacts
     * exist, leaving nameView null otherwise, which applyTypeface checks for.
     */
    private void initViews() {
        this.emptyView = this.rootView.findViewById(R.id.empty);
        this.listView = this.rootView.findViewById(R.id.list);
        this.listView.setEmptyView(this.emptyView);
        this.clearButton = this.rootView.findViewById(R.id.img_cancle);
        this.searchField = this.rootView.findViewById(R.id.ed_search);
        this.searchField.addTextChangedListener(this);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactListFragment.this.clearButton.setVisibility(View.INVISIBLE);
                ContactListFragment.this.searchField.setText("");
                KeyboardUtils.hideKeyboard(ContactListFragment.this.getActivity());
            }
        });
        this.addButton = this.rootView.findViewById(R.id.img_add);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddContactFragment with no arguments, so it starts outside editing mode
                // and its Cancel returns to this list.
                ContactListFragment.this.addFragment = new AddContactFragment();
                ((MainActivity) ContactListFragment.this.getActivity()).showFragmentWithAnimation(ContactListFragment.this.addFragment,
                        R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
                KeyboardUtils.hideKeyboard(ContactListFragment.this.getActivity());
            }
        });
        // These bindings are skipped with no contacts, because the adapter that the item and
        // letter handlers use is never created then.
        if (this.contacts.size() > 0) {
            this.nameView = this.headerView.findViewById(R.id.tv_name_user);
            this.initialView = this.headerView.findViewById(R.id.tv_image);
            this.sideBar = this.rootView.findViewById(R.id.sideBar);
            this.sideBar.setOnTouchingLetterChangedListener(this);
            this.listView.setOnItemClickListener(this);
        }
        this.contactLabel = this.rootView.findViewById(R.id.contact);
        this.barLayout = this.rootView.findViewById(R.id.rl_bar);
        this.searchLayout = this.rootView.findViewById(R.id.rl_search);
        this.scrollLayout = this.rootView.findViewById(R.id.scroll);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(getActivity());
        this.contactLabel.setTypeface(typeface, Typeface.BOLD);
        this.searchField.setTypeface(typeface);
        if (this.nameView != null) {
            this.nameView.setTypeface(typeface, Typeface.BOLD);
            this.initialView.setTypeface(typeface);
        }
    }

    private void filterContacts(String text) {
        // filteredContacts must match the adapter's names for click positions to line up.
        if (text.isEmpty()) {
            this.adapter.setNames(this.contactNames);
            this.filteredContacts = this.contacts;
            return;
        }
        // Case-insensitive substring match, so "li" matches "Alice". Contacts sharing a display
        // name all resolve to the first one found.
        this.filteredContacts = new ArrayList<>();
        for (int i = 0; i < this.contactNames.size(); i++) {
            String name = "" + this.contactNames.get(i);
            if (name.toUpperCase().indexOf(text.toUpperCase()) != -1 || name.toUpperCase().startsWith(text.toUpperCase())) {
                for (MediaItem contact : this.contacts) {
                    if (contact.getDisplayName().equals(name)) {
                        this.filteredContacts.add(contact);
                        break;
                    }
                }
            }
        }
        ArrayList<String> contacts = new ArrayList<>();
        for (int i = 0; i < this.filteredContacts.size(); i++) {
            contacts.add(this.filteredContacts.get(i).getDisplayName());
        }
        this.adapter.setNames(contacts);
    }

    /**
     * Required by the header listener interfaces registered in onViewCreated. All three callbacks
     * do nothing.
     */
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int itemPosition) {
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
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
        this.rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Inflated with no parent, separately from the main layout. It is added to the list only
        // in onViewCreated, and only when contacts exist.
        this.headerView = getActivity().getLayoutInflater().inflate(R.layout.list_header, null);
        this.headLayout = this.headerView.findViewById(R.id.rl_head);
        return this.rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the owner header row
        if (position == 0) {
            this.listener.onContactSelected(new MediaItem(0, null, this.ownerName, null, false,
                    this.account != null ? this.account.name : "", 0L, null));
        } else {
            // For example, tapping list position 3 selects filteredContacts index 2.
            this.listener.onContactSelected(this.filteredContacts.get(position - 1));
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.INVISIBLE);
        }
        // Filtering needs the adapter, which is null unless contacts were loaded.
        if (this.contacts.size() > 0) {
            filterContacts(s.toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contacts = new ContactsLoader(getActivity()).loadContacts();
        this.filteredContacts = this.contacts;
        if (this.contacts.size() > 0) {
            initViews();
            for (MediaItem contact : this.contacts) {
                this.contactNames.add(contact.getDisplayName());
            }
            this.account = Dialer.findGoogleAccount(AccountManager.get(getActivity()));
            if (this.account == null) {
                this.ownerName = "My Name";
            } else {
                // Keeps the text before the last "@". A name without "@" makes lastIndexOf return
                // -1, and substring then throws.
                this.ownerName = this.account.name.substring(0, this.account.name.lastIndexOf("@"));
            }
            this.adapter = new ContactsAdapter(getActivity(), this.contactNames);
            this.listView.setOnHeaderClickListener(this);
            this.listView.setOnStickyHeaderChangedListener(this);
            this.listView.setOnStickyHeaderOffsetChangedListener(this);
            // Adds the owner row that makes list positions run one ahead of the adapter's
            // positions.
            this.listView.addHeaderView(this.headerView);
            this.nameView.setText(this.ownerName);
            // The initial is the uppercased first character, so ownerName needs at least one
            // character here.
            this.initialView.setText(this.ownerName.substring(0, 1).toUpperCase());
            this.listView.setEmptyView(view.findViewById(R.id.empty));
            this.listView.setDrawingListUnderStickyHeader(true);
            this.listView.setAreHeadersSticky(true);
            this.listView.setAdapter(this.adapter);
            this.listView.setStickyHeaderTopOffset(-20);
            this.listView.setFastScrollEnabled(false);
            this.listView.setFastScrollAlwaysVisible(false);
        } else {
            initViews();
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character is looked up. A result of -1 means no row starts with it, and
        // the list does not scroll.
        int position = this.adapter.findPositionForLetter("" + letter.charAt(0));
        if (position != -1) {
            // List positions count the owner row in front of the adapter's rows.
            this.listView.setSelection(position + this.listView.getHeaderViewsCount());
        }
    }
}
