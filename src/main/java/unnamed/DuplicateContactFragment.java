/*
 * Loads every contact, groups those whose first numbers match under PhoneNumberUtils.compare, and
 * lists the groups so the user can delete entries. findDuplicates shrinks the list it is given and
 * refills the duplicates field. The adapter's remove callback indexes into that field, then
 * reloads everything and hands the new list to the adapter. onCreateView inflates the layout and
 * requests the native ad only when the network is up. onViewCreated binds the views and builds the
 * editor and adapter. Back returns to SettingsFragment.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;

public class DuplicateContactFragment extends Fragment {

    private View rootView;

    private ArrayList<MediaItem> contacts = new ArrayList<>();
    /**
     * Replaced by each findDuplicates call. The remove callback indexes into it, so it must match
     * what the adapter currently shows.
     */
    private ArrayList<MediaItem> duplicates = new ArrayList<>();
    private ContactsLoader contactLoader;

    private DuplicateContactsAdapter adapter;
    private ContactEditor contactDao;

    private ListView duplicateList;
    private TextView backButton, nameView;

    // Collects contacts sharing the same first number; later matches are removed from the input.
    private ArrayList<MediaItem> findDuplicates(ArrayList<MediaItem> input){
        // Example with first numbers A, B, A, A. At i=0, contacts 0 and 2 are added and 2 is
        // removed; j steps back, so the last A is then added and removed too. That leaves input
        // [A, B]. At i=1 the loop ends, and the result is the three A contacts, each group led by
        // its first occurrence.
        duplicates = new ArrayList<>();
        // With an empty list, size()-1 is -1, so the loop is skipped.
        for(int i = 0; i < input.size()-1; i++){
            boolean first = true;
            for(int j = i + 1; j < input.size(); j++){
                // Every contact must have at least one number: get(0) on an empty numbers list
                // throws.
                if(PhoneNumberUtils.compare(input.get(i).getNumbers().get(0), input.get(j).getNumbers().get(0))){
                    if(first)
                        duplicates.add(input.get(i));
                    first = false;
                    duplicates.add(input.get(j));
                    // Removal is by object, not by index, so it drops the first element equal to
                    // input.get(j). The decrement makes the next comparison reach the element that
                    // shifted into slot j.
                    input.remove(input.get(j));
                    j--;
                }
            }
        }
        return duplicates;
    }

    private void loadContacts() {
        contactLoader = new ContactsLoader(getActivity());
        // contacts is passed straight in, so after this call the later matches are gone from it.
        contacts = contactLoader.loadContacts();

        duplicates = findDuplicates(contacts);
    }

    private void applyFont(){
        Typeface tf = FontUtils.getTypeface(getActivity());
        backButton.setTypeface(tf);
        nameView.setTypeface(tf, Typeface.BOLD);
    }

    public void bindViews(View rootView) {
        backButton = rootView.findViewById(R.id.tv_back);
        nameView = rootView.findViewById(R.id.tv_name);
        duplicateList = rootView.findViewById(R.id.lv_dulicate);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new SettingsFragment();
                ((MainActivity)getActivity()).showFragmentWithAnimation(fragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
            }
        });

        applyFont();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_dulicate, container, false);

        LinearLayout adView = rootView.findViewById(R.id.adviewer);
        // The ad container is hidden and no request is made when the network is unavailable.
        if(AdConfig.isNetworkAvailable(getActivity())) {
            adView.setVisibility(View.VISIBLE);
            NativeExpressAdView nativeAdView = rootView.findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest.Builder().build();
            nativeAdView.loadAd(adRequest);
        } else
            adView.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        contactDao = new ContactEditor(getActivity());

        loadContacts();

        adapter = new DuplicateContactsAdapter(getActivity(), duplicates,
                new DuplicateContactsAdapter.RemoveListener() {
                    @Override
                    public void onRemove(int actionIndex) {
                        // The index comes from the adapter and must still be valid in duplicates;
                        // the contact id is passed to deleteContact.
                        if(contactDao.deleteContact(duplicates.get(actionIndex).getContactId())){
                            Toast.makeText(getActivity(), "Delete Success", Toast.LENGTH_SHORT).show();
                        }
                        else
                            Toast.makeText(getActivity(), "Delete Error", Toast.LENGTH_SHORT).show();

                        // Reloads from the contacts source so the list reflects the delete. A new
                        // duplicates list is built and handed to the adapter, and the next tap's
                        // index refers to it.
                        loadContacts();
                        Log.e("size", ""+duplicates.size());
                        adapter.setContacts(duplicates);
                    }

                });
        duplicateList.setAdapter(adapter);
        duplicateList.setSelected(true);
    }
}
