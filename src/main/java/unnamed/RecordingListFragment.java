/*
 * Shows the saved recordings returned by RecordingLoader in a list. Tapping a row asks the system
 * to open that file as audio. Deleting a row removes the file, reloads the list and reports the
 * result in a toast. Views are bound in onCreateView, while the loader is created and the list
 * filled in onViewCreated, and showRecords needs both. The back label returns to SettingsFragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.io.File;
import java.util.ArrayList;

public class RecordingListFragment extends Fragment {

	private ArrayList<RecordingInfo> records = new ArrayList<RecordingInfo>();
	private SharedPreferences prefs;
	private RecordsAdapter recordAdapter;
	private ListView recordList;
	private LinearLayout mainLayout;

	private RelativeLayout barLayout;
	private TextView backText , titleText;
	private Intent intent;
	private File file;

	private View rootView;

	private RecordingLoader recordStore;
	/**
	 * Replaces records with a new list on every call, so an adapter built on the old list only
	 * sees the change after setRecords.
	 */
	private ArrayList<RecordingInfo> loadRecords(){	
		records = new ArrayList<RecordingInfo>();
		records.addAll(recordStore.loadRecordings());
		return records;
	}



	private void showRecords(){
		// If loading throws, records keeps its earlier value, the empty list set in onViewCreated,
		// so the "No Record Found" toast follows.
		try{
			records = loadRecords();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// When the list is empty no adapter is set at all, and the list view stays blank.
		if(records.size()<1){
			Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
		}
		else{
			recordAdapter = new RecordsAdapter(getActivity(), records, new RecordsAdapter.ClickListener() {

				@Override
				public void onItemClick(int position) {
					intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// The position indexes records, the same list the adapter was built over.
					file = new File(records.get(position).getFilePath());
					intent.setDataAndType(Uri.fromFile(file), "audio/*");
					startActivity(intent);
				}


				@Override
				public void onDelete(int position) {
					file = new File(records.get(position).getFilePath());
					// The list is reloaded from storage whether or not the delete succeeded, so it
					// matches what is left on disk; only the toast differs.
					boolean isDeleted = file.delete();
					records = loadRecords();
					recordAdapter.setRecords(records);
					if(isDeleted){
						Toast.makeText(getActivity(),"Delete Access!",Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(getActivity(),"Delete Error!",Toast.LENGTH_SHORT).show();
					}
				}
			});

			recordAdapter.setSelectionMode(ListOptions.SelectionMode.Single);
			recordList.setAdapter(recordAdapter);
			recordList.setSelected(true);
		}
	}



	private void initViews(){
		recordList = rootView.findViewById(R.id.lv_record);
		backText = rootView.findViewById(R.id.tv_back);
		backText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showFragmentWithAnimation(new SettingsFragment(),R.anim.anim_left_to_center,R.anim.anim_center_to_right,null);
			}
		});
		barLayout = rootView.findViewById(R.id.rl_bar);

		titleText = rootView.findViewById(R.id.tv_record);
		mainLayout = rootView.findViewById(R.id.ln_main);

		// Called last because it styles titleText and backText, which are assigned just above.
		applyTypeface();
	}

	private void applyTypeface() {
		Typeface font = FontUtils.getTypeface(getActivity());
		titleText.setTypeface(font, Typeface.BOLD);
		backText.setTypeface(font);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		rootView = inflater.inflate( R.layout.fragment_recorder, container, false );
		prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
		initViews();
		return rootView;
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		recordStore = new RecordingLoader(getActivity());
		records = new ArrayList<RecordingInfo>();
		showRecords();
	}

}
