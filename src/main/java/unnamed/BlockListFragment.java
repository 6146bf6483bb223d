/*
 * Manages a list of blocked phone numbers stored in the "launchMarket" SharedPreferences as one
 * string under the key "block", each number followed by an underscore. loadBlockList splits that
 * string into blockedNumbers and keeps the non-empty pieces in blockedList, which the adapter
 * displays. Removing a row and adding a number through the dialog both rewrite the stored string,
 * commit it, reload it, and hand the new list to the adapter. onCreateView must run before
 * onViewCreated, since it sets the preferences and binds the views used there.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;
import java.util.List;

public class BlockListFragment extends Fragment {
    private BlockedNumbersAdapter adapter;
    private TextView backView;
    private List<String> blockedList = new ArrayList<>();
    private ListView blockListView;
    /**
     * Raw result of splitting the stored string, which may contain empty pieces. blockedList is
     * its filtered form.
     */
    private String[] blockedNumbers;
    private String blockString = "";
    private ImageView addButton;
    /**
     * Reset to true each time the add dialog opens. Any stored number matching the input clears
     * it.
     */
    private boolean canAdd = true;
    private SharedPreferences.Editor editor;
    private LinearLayout mainLayout;
    private SharedPreferences preferences;
    private LinearLayout barLayout;
    private TextView listTitleView;
    private View rootView;

    /**
     * For example, "123_456_" splits into ["123","456"] because split drops trailing empty
     * strings. An empty stored string gives [""], which the filter skips, leaving blockedList
     * empty.
     */
    private void loadBlockList() {
        this.blockString = this.preferences.getString("block", "");
        Log.e("block ", this.blockString);
        this.blockedNumbers = this.blockString.split("_");
        this.blockedList = new ArrayList<>();
        for (int i = 0; i < this.blockedNumbers.length; i++) {
            if (!this.blockedNumbers[i].equals("")) {
                this.blockedList.add(this.blockedNumbers[i]);
            }
        }
    }

    private void initViews() {
        this.listTitleView = this.rootView.findViewById(R.id.tv_listcontact);
        this.addButton = this.rootView.findViewById(R.id.img_add);
        this.blockListView = this.rootView.findViewById(R.id.lv_block);
        this.backView = this.rootView.findViewById(R.id.tv_back);
        this.mainLayout = this.rootView.findViewById(R.id.ln_main);
        this.barLayout = this.rootView.findViewById(R.id.ln_bar);
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) BlockListFragment.this.getActivity()).showFragmentWithAnimation(new SettingsFragment(), R.anim.anim_left_to_center,
                        R.anim.anim_center_to_right, null);
            }
        });
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(getActivity());
        this.listTitleView.setTypeface(typeface, Typeface.BOLD);
        this.backView.setTypeface(typeface);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews, which looks up every view through it.
        this.rootView = inflater.inflate(R.layout.fragment_block, container, false);
        this.preferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        initViews();
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBlockList();
        this.adapter = new BlockedNumbersAdapter(getActivity(), (ArrayList) this.blockedList, new BlockedNumbersAdapter.RemoveListener() {
            @Override
            public void onRemove(int position) {
                // The position from the adapter indexes blockedList, the list it shows; the
                // stored string may hold empty pieces that blockedList leaves out.
                BlockListFragment.this.blockString = "";
                // Every stored entry equal to the removed number is dropped, so duplicates go
                // together. Each remaining entry is rewritten with its trailing underscore.
                for (String number : BlockListFragment.this.blockedNumbers) {
                    if (!number.equals(BlockListFragment.this.blockedList.get(position))) {
                        BlockListFragment.this.blockString = BlockListFragment.this.blockString + number + "_";
                    }
                }
                BlockListFragment.this.editor.putString("block", BlockListFragment.this.blockString);
                // commit writes synchronously, so the reload on the next line reads the new value.
                BlockListFragment.this.editor.commit();
                BlockListFragment.this.loadBlockList();
                BlockListFragment.this.adapter.setNumbers((ArrayList) BlockListFragment.this.blockedList);
            }
        });
        this.adapter.setSelectionMode(ListOptions.SelectionMode.Single);
        this.blockListView.setAdapter(this.adapter);
        this.blockListView.setSelected(true);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockListFragment.this.canAdd = true;
                // canAdd is set back to true just above, so each dialog starts its duplicate check
                // fresh.
                final Dialog dialog = new Dialog(BlockListFragment.this.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_add_block);
                final EditText text = dialog.findViewById(R.id.ed_number);
                TextView cancelView = dialog.findViewById(R.id.tv_cancel);
                TextView doneView = dialog.findViewById(R.id.tv_done);
                // Re-reads the stored string when the dialog opens, so both the duplicate check
                // and the append start from the saved state.
                BlockListFragment.this.blockString = BlockListFragment.this.preferences.getString("block", "");
                BlockListFragment.this.blockedNumbers = BlockListFragment.this.blockString.split("_");
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                doneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] numbers = BlockListFragment.this.blockedNumbers;
                        int length = numbers.length;
                        for (int i = 0; i < length; i++) {
                            // PhoneNumberUtils.compare matches loosely, ignoring separators such
                            // as dashes, so differently formatted forms of one number count as
                            // already stored.
                            if (PhoneNumberUtils.compare(numbers[i], text.getText().toString())) {
                                BlockListFragment.this.canAdd = false;
                            }
                        }
                        if (BlockListFragment.this.canAdd) {
                            // The input is appended exactly as typed, followed by the separator.
                            // For example, "123_" plus "456" becomes "123_456_".
                            BlockListFragment.this.blockString = BlockListFragment.this.blockString + text.getText().toString() + "_";
                            BlockListFragment.this.editor.putString("block", BlockListFragment.this.blockString);
                            BlockListFragment.this.editor.commit();
                            Toast.makeText(BlockListFragment.this.getActivity(), "Add phone number succeed!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BlockListFragment.this.getActivity(), "Phone number exist!", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                        // Reloading after either outcome keeps the adapter in line with storage.
                        BlockListFragment.this.loadBlockList();
                        BlockListFragment.this.adapter.setNumbers((ArrayList) BlockListFragment.this.blockedList);
                    }
                });
                dialog.show();
            }
        });
    }
}
