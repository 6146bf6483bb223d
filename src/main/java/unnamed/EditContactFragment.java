/*
 * Edit screen for one contact taken from the arguments. It fills the name, email and phone fields,
 * then on Done writes them back through ContactEditor. On Delete it removes the contact, and on
 * Cancel it reopens ContactDetailFragment with the same contact and index. Done replaces the whole
 * numbers list with the single typed number before updating, so any further numbers are dropped
 * from the item. Each tap ends by hiding the keyboard, after any navigation call.
 */
package unnamed;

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
import destiny.callerscreenid.othor.SideBar;

import java.util.ArrayList;

public class EditContactFragment extends Fragment implements View.OnClickListener{

    EditText nameInput, phoneInput, emailInput;
    TextView cancelButton, deleteButton, doneButton, avatarLetter, emailLabel;
    private RelativeLayout barLayout, titleLayout;
    private LinearLayout emailLayout, mainLayout;
    private MediaItem contact;
    private ContactEditor contactDao;
    /**
     * Holds whichever screen the last tap navigated to; each case creates a new one.
     */
    private Fragment nextFragment;
    /**
     * Read from KEY_INDEX only to be passed back on Cancel, where the detail screen uses it to
     * pick its back target.
     */
    private int contactIndex = 0;
    private boolean edited = false;

    private void applyFont(){
        Typeface tf = FontUtils.getTypeface(getActivity());
        cancelButton.setTypeface(tf);
        doneButton.setTypeface(tf);
        avatarLetter.setTypeface(tf, Typeface.BOLD);
        nameInput.setTypeface(tf, Typeface.BOLD);
        phoneInput.setTypeface(tf, Typeface.BOLD);
        emailLabel.setTypeface(tf);
        emailInput.setTypeface(tf, Typeface.BOLD);
        deleteButton.setTypeface(tf);
    }

    private void bindViews(View rootView) {
        emailLabel = rootView.findViewById(R.id.email);
        cancelButton = rootView.findViewById(R.id.tv_cancle);
        deleteButton = rootView.findViewById(R.id.tv_delete);
        doneButton = rootView.findViewById(R.id.tv_done);
        avatarLetter = rootView.findViewById(R.id.img_name);
        nameInput = rootView.findViewById(R.id.ed_full_name);
        phoneInput = rootView.findViewById(R.id.ed_tel);
        emailInput = rootView.findViewById(R.id.ed_email);

        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        titleLayout = rootView.findViewById(R.id.rl_title);
        mainLayout = rootView.findViewById(R.id.bgr_main);
        emailLayout = rootView.findViewById(R.id.ln_email);
        barLayout = rootView.findViewById(R.id.rl_bar);
        applyFont();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // The contact id is passed to deleteContact; navigation back to the list
                // happens only when the delete succeeds.
                if(contactDao.deleteContact(contact.getContactId())){
                    Toast.makeText(getActivity(), "Delete Success", Toast.LENGTH_SHORT).show();
                    nextFragment = new ContactListFragment();
                    ((MainActivity)getActivity()).showFragmentWithAnimation(nextFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
                }
                else
                    Toast.makeText(getActivity(), "Delete Error", Toast.LENGTH_SHORT).show();

                break;
            case R.id.tv_done:
                ArrayList<String> newList = new ArrayList<String>();
                // The typed phone becomes the only entry. An empty field still yields a
                // one-element list holding "".
                newList.add(phoneInput.getText().toString());
                contact.setNumbers(newList);
                contact.setEmail(emailInput.getText().toString());
                contact.setDisplayName(nameInput.getText().toString());

                // A fresh ContactEditor replaces the one made in onViewCreated before the update.
                contactDao = new ContactEditor(getActivity());
                if(contactDao.updateContact(contact))
                    Toast.makeText(getActivity(), "Update Success", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), "Update Error", Toast.LENGTH_SHORT).show();

                // Navigation to the list happens whether or not the update succeeded; only the
                // toast differs.
                nextFragment = new ContactListFragment();
                ((MainActivity)getActivity()).showFragmentWithAnimation(nextFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
                break;
            case R.id.tv_cancle:
                // The bundle uses the keys ContactDetailFragment reads. It carries the item as
                // loaded, because Cancel applies none of the edited fields.
                nextFragment = new ContactDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("contactitem", contact);
                bundle.putInt("KEY_INDEX", contactIndex);
                ((MainActivity)getActivity()).showFragmentWithAnimation(nextFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, bundle);
                break;
            default:
                break;
        }
        // Runs after every case, including default and a failed delete, once any navigation call
        // has been made.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are bound and filled in onViewCreated, once the view
        // exists.
        return inflater.inflate(R.layout.fragment_edit_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        contactDao = new ContactEditor(getActivity());

        Bundle args = getArguments();
        // Same argument keys as the detail screen. Without any arguments this line throws, and a
        // missing KEY_INDEX reads as 0.
        contact = (MediaItem) args.getSerializable("contactitem");
        contactIndex = args.getInt("KEY_INDEX");

        // Default avatar text. It is replaced only when the uppercased first letter is in
        // SideBar.LETTERS.
        avatarLetter.setText("#");

        // The name must be non-null; only its first character decides the avatar letter.
        if(!contact.getDisplayName().isEmpty()){
            nameInput.setText(contact.getDisplayName());
            String firstLetter = (""+contact.getDisplayName().substring(0, 1)).toUpperCase();
            String[] letters = SideBar.LETTERS;
            for(String letter : letters) {
                if (letter.equals(firstLetter)) {
                    avatarLetter.setText(""+firstLetter);
                    break;
                }
            }
        }

        // The email must be non-null here; an empty one leaves the field blank.
        if(!contact.getEmail().isEmpty()){
            emailInput.setText(contact.getEmail());
        }

        if(!(contact.getNumbers() == null)){
                // A non-null but empty numbers list throws here.
                phoneInput.setText(contact.getNumbers().get(0));
        }
    }
}
