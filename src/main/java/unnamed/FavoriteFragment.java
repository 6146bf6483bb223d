/*
 * Shows the contacts flagged as favorites. onViewCreated loads all contacts, loadFavorites keeps
 * those whose stored flag for their id is non-zero, and setupList builds the adapter only when at
 * least one remains. A row tap calls the first number. The info button opens ContactDetailFragment
 * with index 0, so its back button returns here. Delete writes 0 for the id and drops the row. The
 * add icon opens AddFavoriteFragment.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment implements View.OnClickListener {
    View rootView;
    private ListView favoriteList;
    private ArrayList<MediaItem> favorites = new ArrayList<>();
    private FavoriteContactsAdapter adapter;
    private ImageView addButton;
    private TextView titleView;
    private Fragment nextFragment;
    private FavoritesStore favoriteDao;
    private Dialer callHelper;
    private ArrayList<MediaItem> allContacts;

    private void setupList() {

        // With no favorites the adapter is never set, so the list stays empty.
        if(favorites.size() > 0) {
            adapter = new FavoriteContactsAdapter(getActivity(), favorites,
                    new FavoriteContactsAdapter.FavoriteListener() {

                        @Override
                        public void onItemClick(int actionIndex) {
                            // Calls the first number of the tapped favorite, which must have at
                            // least one entry.
                            callHelper.callNumber(favorites.get(actionIndex).getNumbers().get(0));
                        }

                        @Override
                        public void onInfoClick(int actionIndex) {
                            MediaItem contact = favorites.get(actionIndex);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("contactitem", contact);
                            bundle.putInt("KEY_INDEX", 0);
                            Fragment fragment = new ContactDetailFragment();
                            ((MainActivity) getActivity()).showFragmentWithAnimation(fragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, bundle);
                        }

                        @Override
                        public void onDelete(int actionIndex) {
                            // Writing 0 is what loadFavorites reads as not favorite. The row is
                            // then removed from the list given to the adapter, and the adapter is
                            // told to redraw.
                            favoriteDao.setFavorite("" + favorites.get(actionIndex).getContactId(), 0);
                            favorites.remove(actionIndex);
                            adapter.notifyDataSetChanged();
                        }

                    });

            favoriteList.setAdapter(adapter);
            favoriteList.setSelected(true);

        }
    }

    private void loadFavorites() {
        favorites = new ArrayList<>();
        // The store is created here, so the delete callback in setupList depends on loadFavorites
        // having run first.
        favoriteDao = new FavoritesStore(getActivity());

        for(MediaItem contact : allContacts) {
            // Any non-zero stored value counts as favorite, keyed by the contact's id as a
            // string.
            if(favoriteDao.getFavorite("" + contact.getContactId()) != 0)
                favorites.add(contact);
        }
    }

    private void bindViews() {
        addButton = rootView.findViewById(R.id.img_add);
        titleView = rootView.findViewById(R.id.tv_favorites);
        favoriteList = rootView.findViewById(R.id.list_favorites);
        addButton.setOnClickListener(this);
        applyFont();
    }

    private void applyFont(){
        Typeface tf = FontUtils.getTypeface(getActivity());
        titleView.setTypeface(tf, Typeface.BOLD);
    }

    @Override
    public void onClick(View v){
        // Only addButton registers this listener, so every click here opens the add screen.
        nextFragment = new AddFavoriteFragment();
        ((MainActivity)getActivity()).showFragmentWithAnimation(nextFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();

        ContactsLoader contactLoader = new ContactsLoader(getActivity());
        allContacts = contactLoader.loadContacts();

        callHelper = new Dialer(getActivity());

        // With no contacts, favorites stays the empty list from its initializer and no adapter is
        // bound.
        if(allContacts.size() > 0) {
            loadFavorites();
            setupList();
        }
    }
}
