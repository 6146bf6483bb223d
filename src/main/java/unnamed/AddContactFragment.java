/*
 * Lets the user type a name, phone number and email and saves them as one new contact through
 * ContactEditor. onViewCreated binds the views first. If the fragment was given arguments, it then
 * prefills the number and turns on editing mode, and that flag decides which screen Cancel returns
 * to. A single onClick handles both the Cancel and Done labels, and every path through it ends by
 * hiding the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;

public class AddContactFragment extends Fragment implements View.OnClickListener {
    EditText emailField;
    EditText fullNameField;
    LinearLayout mainLayout;
    TextView imageNameView;
    EditText telField;
    TextView cancelView;
    TextView doneView;
    RelativeLayout rootLayout;
    RelativeLayout barLayout;
    TextView newContactView;
    SharedPreferences.Editor editor;
    /**
     * Set only in onViewCreated when arguments are present. When true, Cancel returns to
     * KeypadFragment instead of ContactListFragment.
     */
    private boolean isEditing = false;
    SharedPreferences preferences;

    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(getActivity());
        this.newContactView.setTypeface(typeface, Typeface.BOLD);
        this.emailField.setTypeface(typeface);
        this.fullNameField.setTypeface(typeface);
        this.telField.setTypeface(typeface);
        this.doneView.setTypeface(typeface);
        this.cancelView.setTypeface(typeface);
        this.imageNameView.setTypeface(typeface);
    }

    /**
     * Every view field stays null until this runs, so onViewCreated must call it before prefilling
     * telField. Registering this fragment on Done and Cancel routes both taps into onClick.
     */
    private void initViews(View view) {
        this.mainLayout = view.findViewById(R.id.ll_main);
        this.imageNameView = view.findViewById(R.id.img_name);
        this.emailField = view.findViewById(R.id.ed_email);
        this.fullNameField = view.findViewById(R.id.ed_full_name);
        this.telField = view.findViewById(R.id.ed_tel);
        this.cancelView = view.findViewById(R.id.tv_cancle);
        this.doneView = view.findViewById(R.id.tv_done);
        this.doneView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        this.rootLayout = view.findViewById(R.id.rl_main);
        this.barLayout = view.findViewById(R.id.rl_bar);
        this.newContactView = view.findViewById(R.id.tv_new_contact);
        applyTypeface();
    }

    /**
     * Both screen switches cast the host to MainActivity, so this fragment only works inside that
     * activity. The two differ only in the target fragment.
     */
    private void openNextScreen() {
        ((MainActivity) getActivity()).showFragmentWithAnimation(new KeypadFragment(), R.anim.anim_left_to_center,
                R.anim.anim_center_to_right, null);
    }

    private void openContactListScreen() {
        ((MainActivity) getActivity()).showFragmentWithAnimation(new ContactListFragment(), R.anim.anim_left_to_center,
                R.anim.anim_center_to_right, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (this.isEditing) {
                    openNextScreen();
                } else {
                    openContactListScreen();
                }
                break;
            case R.id.tv_done:
                // Input is rejected only when name and number are both empty, so a name alone or a
                // number alone passes and is saved.
                if (this.fullNameField.getText().toString().equals("") && this.telField.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Name or Number Empty", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ContactEditor contactEditor = new ContactEditor(getActivity());
                    String nameString = this.fullNameField.getText().toString();
                    // The number always goes in as a one-element list, so a contact saved with
                    // only a name still carries one empty-string number.
                    ArrayList<String> numbers = new ArrayList<>();
                    numbers.add(this.telField.getText().toString());
                    // The boolean from insertContact picks the outcome. On failure the screen
                    // stays open with its input kept. On success it moves to the contact list.
                    if (!contactEditor.insertContact(new MediaItem(0, null, nameString, numbers, false, this.emailField.getText()
                            .toString(), 0L, null))) {
                        Toast.makeText(getActivity(), "Add Contact Error", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(getActivity(), "Add Contact Success", Toast.LENGTH_SHORT).show();
                    openContactListScreen();
                    break;
                }
            default:
                break;
        }
        // Reached after every case, including the validation and insert-failure breaks.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.preferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        initViews(view);
        Bundle bundle = getArguments();
        // Any non-null Bundle turns on editing mode, even one without the number key. In that case
        // the number field is simply set empty.
        if (bundle != null) {
            this.isEditing = true;
            this.telField.setText(bundle.getString("contactchenglee"));
        }
    }
}
