/*
 * Lists the device call log under two tabs, all calls and missed calls. recentCalls is refilled
 * from CallLogReader by loadRecentCalls and onResume, and the missed tab filters it into a fresh
 * missedCalls list. Each tab builds its own RecentCallsAdapter whose callbacks dial the number on
 * a tap, look up the matching contact to open ContactDetailFragment, or delete the entry from the
 * log and from the shown list. Contacts are loaded once in onCreateView, so info lookups search
 * that snapshot.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;

public class RecentCallsFragment extends Fragment implements View.OnClickListener{
	View rootView;
	ImageView missedButton , allButton;
	ListView listView;
	RelativeLayout barLayout;
	private RecentCallsAdapter adapter;
	/**
	 * Used only by the delete callbacks, which pass it the row's number.
	 */
	ContactEditor recentRemover;
	Dialer dialer;
	private SharedPreferences prefs; 

	private int theme;

	/**
	 * Loaded once in onCreateView and searched linearly by both info callbacks.
	 */
	ArrayList<MediaItem> contacts;
	ArrayList<CallRecord> recentCalls = new ArrayList<CallRecord>();
	/**
	 * Stays null until the missed tab is first shown. onResume compares the adapter's list with it
	 * by identity to tell which tab is active.
	 */
	ArrayList<CallRecord> missedCalls ;
	/**
	 * Shared by both tabs' info callbacks and reset at the start of each lookup.
	 */
	boolean found = false;

	private void initViews(){
		missedButton = rootView.findViewById(R.id.img_missrec);
		allButton = rootView.findViewById(R.id.img_allrec);
		listView = rootView.findViewById(R.id.list_recent);
		missedButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		barLayout = rootView.findViewById(R.id.rl_bar);
	}

	/**
	 * The log is re-read before filtering, so the missed list reflects current entries, and each
	 * call creates a new list object.
	 */
	private void showMissedCalls(){
		missedButton.setImageResource(R.drawable.ic_recent_missed_checked);
		allButton.setImageResource(R.drawable.ic_recent_all_normal);
		loadRecentCalls();
		missedCalls = new ArrayList<CallRecord>();
		for(int i=0; i < recentCalls.size(); i++){
			if(recentCalls.get(i).getType() == CallLog.Calls.MISSED_TYPE){
				missedCalls.add(recentCalls.get(i));
			}
		}
		adapter = new RecentCallsAdapter(getActivity(), missedCalls, new RecentCallsAdapter.ClickListener() {
			@Override
			public void onContactClick(int index) {
				// The index refers to missedCalls, because this adapter was built over that list.
				dialer.callNumber(missedCalls.get(index).getNumber());
			}

			@Override
			public void onInfoClick(int index) {
				// The first contact whose first number matches wins; a contact stored under a
				// second number is not found, and the lookup falls to the toast.
				found = false;
				MediaItem mediaItem = new MediaItem();	

				for(MediaItem item:contacts){
					// PhoneNumberUtils.compare matches numbers that differ only in formatting, so
					// the first number of each contact is treated as its phone number.
					if(PhoneNumberUtils.compare(item.getNumbers().get(0), missedCalls.get(index).getNumber())){
						found = true;
						mediaItem = item;
						break;
					}
				}
				if(found){
					Bundle bundle = new Bundle();
					bundle.putSerializable("contactitem", mediaItem);
					bundle.putInt("KEY_INDEX", 1);
					((MainActivity)getActivity()).showFragmentWithAnimation(new ContactDetailFragment(),R.anim.anim_right_to_center,R.anim.anim_center_to_left,bundle);
				}
				else{
					Toast.makeText(getActivity(), "Contact don't exist",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onDelete(int index) {
				recentRemover.deleteCallLog(missedCalls.get(index).getNumber());
				// Only this row leaves the shown list. recentCalls keeps the entry until the log
				// is read again.
				missedCalls.remove(index);
				adapter.notifyDataSetChanged();
			}
		});


		listView.setAdapter(adapter);
	}

	private void loadRecentCalls(){
		recentCalls.clear();
		CallLogReader callLogReader = new CallLogReader(getActivity());
		recentCalls.addAll(callLogReader.readCallLog());
	}

	/**
	 * This tab does not re-read the log; it shows whatever recentCalls last held, as filled by
	 * onResume or showMissedCalls.
	 */
	private void showAllCalls(){
		missedButton.setImageResource(R.drawable.ic_recent_missed_normal);
		allButton.setImageResource(R.drawable.ic_recent_all_checked);
		adapter = new RecentCallsAdapter(getActivity(), recentCalls, new RecentCallsAdapter.ClickListener() {
			@Override
			public void onContactClick(int index) {
				dialer.callNumber(recentCalls.get(index).getNumber());
			}

			@Override
			public void onInfoClick(int index) {
				found = false;
				MediaItem mediaItem = new MediaItem();		
				for (MediaItem item:contacts){
					if(PhoneNumberUtils.compare(item.getNumbers().get(0), recentCalls.get(index).getNumber())){
						found = true;
						mediaItem = item;
						break;
					}
				}
				if(found){
					Bundle bundle = new Bundle();
					bundle.putSerializable("contactitem", mediaItem);
					bundle.putInt("KEY_INDEX", 1);
					((MainActivity)getActivity()).showFragmentWithAnimation(new ContactDetailFragment(),R.anim.anim_right_to_center,R.anim.anim_center_to_left,bundle);
				}
				else{
					Toast.makeText(getActivity(), "Contact don't exist",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onDelete(int index) {
				recentRemover.deleteCallLog(recentCalls.get(index).getNumber());
				recentCalls.remove(index);
				adapter.notifyDataSetChanged();
			}
		});

		// Single selection mode is set only on the all-calls adapter.
		adapter.setSelectionMode(ListOptions.SelectionMode.Single);
		listView.setAdapter(adapter);
		listView.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_allrec:
			showAllCalls();
			break;
		case R.id.img_missrec:
			showMissedCalls();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		rootView = inflater.inflate( R.layout.fragment_recent, container, false );
		// Contacts, the remover and the dialer are created before showAllCalls, because its
		// callbacks use them. The first list is empty until onResume fills recentCalls.
		ContactsLoader contactsLoader = new ContactsLoader(getActivity()); 
		recentRemover = new ContactEditor(getActivity());
		dialer = new Dialer(getActivity());
		contacts =  contactsLoader.loadContacts();
		prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
		theme = prefs.getInt("theme", 0);
		initViews();
		showAllCalls();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is refilled in place, so the all-calls adapter, which holds this same object,
		// needs only setCalls to see the new entries.
		recentCalls.clear();
		CallLogReader callLogReader = new CallLogReader(getActivity());
		recentCalls.addAll(callLogReader.readCallLog());
		// The missed tab rebuilds its own list from the log; the all tab shows the full log.
		if (adapter.calls == missedCalls) {
			showMissedCalls();
		} else {
			adapter.setCalls(recentCalls);
		}
	}
}
