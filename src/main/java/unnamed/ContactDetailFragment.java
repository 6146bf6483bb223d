/*
 * Shows one contact from the fragment arguments and turns each tap into an action: calling,
 * texting, emailing or sharing its first number or email, marking it favorite, toggling it in a
 * block list, handing it to the host for editing, or going back. onCreateView reads the arguments,
 * builds the helpers and binds the views. onViewCreated then fills the name, avatar, number and
 * block label, and onClick relies on both having run. The block list is one "_"-joined string
 * under the "block" key of the "launchMarket" preferences. It is read in onViewCreated and
 * rewritten on each block tap. Only the first entry of the numbers list is ever used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.SideBar;

public class ContactDetailFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private MediaItem contact;
    private FavoritesStore favoriteDao;
    private RelativeLayout mainContainer, barLayout;
    private LinearLayout backLayout, mainLayout;
    private TextView editButton, nameView, telView, sendMessageView, shareView, favoriteLabel, blockButton, mobileLabel, allContactLabel, avatarLetter;
    private Dialer callHelper;
    private ImageView callButton, videoButton, smsButton, mailButton;
    private ContactSelectListener listener;
    private CircleImageView photoView;
    /**
     * Read from KEY_INDEX. It picks the back target: 0 is favorites, 1 is recent calls, 2 is the
     * contact list, and any other value is a plain Fragment.
     */
    private int contactIndex;
    private SharedPreferences prefs;
    /**
     * One editor is taken in onCreateView and reused for every block-list commit.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set in onViewCreated when the first number is already stored, and recomputed from scratch on
     * each block tap.
     */
    boolean blocked = false;
    /**
     * Working copy of the stored block string. A block tap rebuilds it entry by entry before
     * writing it back.
     */
    private String blockedList = "";

    /**
     * rootView must already be inflated. Every tappable view is routed to this fragment's onClick,
     * except the video button, which stays disabled with no listener, so onClick has no case for
     * it. The font is applied last because it needs the views found here.
     */
    private void bindViews() {
        mobileLabel = rootView.findViewById(R.id.tv_mobile);
        allContactLabel = rootView.findViewById(R.id.tv_all_contact);
        avatarLetter = rootView.findViewById(R.id.img_name);
        nameView = rootView.findViewById(R.id.tv_name);
        telView = rootView.findViewById(R.id.tv_tel);
        sendMessageView = rootView.findViewById(R.id.tv_sendmes);
        shareView = rootView.findViewById(R.id.tv_sharec);
        favoriteLabel = rootView.findViewById(R.id.tv_addfavo);
        editButton = rootView.findViewById(R.id.tv_edit);
        backLayout = rootView.findViewById(R.id.ln_back);
        photoView = rootView.findViewById(R.id.img_use);
        blockButton = rootView.findViewById(R.id.tv_block);

        smsButton = rootView.findViewById(R.id.img_sms);
        callButton = rootView.findViewById(R.id.img_call);
        mailButton = rootView.findViewById(R.id.img_mail);
        videoButton = rootView.findViewById(R.id.img_video);

        videoButton.setEnabled(false);

        editButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        telView.setOnClickListener(this);
        sendMessageView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        favoriteLabel.setOnClickListener(this);
        blockButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        barLayout = rootView.findViewById(R.id.rl_bar);
        mainLayout = rootView.findViewById(R.id.ln_main);
        mainContainer = rootView.findViewById(R.id.rl_main);
        applyFont();
    }

    /**
     * The name and the number get the bold style of the shared typeface, and the other labels get
     * the plain style. The block button keeps its default font.
     */
    private void applyFont(){
        Typeface tf = FontUtils.getTypeface(getActivity());
        allContactLabel.setTypeface(tf);
        editButton.setTypeface(tf);
        nameView.setTypeface(tf, Typeface.BOLD);
        avatarLetter.setTypeface(tf);
        mobileLabel.setTypeface(tf);
        telView.setTypeface(tf, Typeface.BOLD);
        sendMessageView.setTypeface(tf);
        shareView.setTypeface(tf);
        favoriteLabel.setTypeface(tf);
    }


    /**
     * Opens an "sms:" URI for the first number with ACTION_VIEW, so the device's messaging app
     * takes over. A null list, or a null or empty first entry, shows a toast instead. A list that
     * is present must hold at least one entry.
     */
    private void sendSms(){
        if(contact.getNumbers() == null)
            Toast.makeText(getActivity(), "No number!", Toast.LENGTH_SHORT).show();
        else {
            if (contact.getNumbers().get(0) == null || contact.getNumbers().get(0).isEmpty()) {
                Toast.makeText(getActivity(), "No number!", Toast.LENGTH_SHORT).show();
            } else {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("sms:" + contact.getNumbers().get(0)));
                startActivity(smsIntent);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement ContactSelectListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (ContactSelectListener) activity;
    }

    @Override
    public void onClick(View v) {
        // Every case reads contact, which is set in onCreateView. The call and share cases also
        // test the number text that onViewCreated set.
        switch (v.getId()) {
            case R.id.img_call:
                // telView is empty only when numbers are null, so a non-empty text means get(0)
                // exists.
                if(!telView.getText().equals("")){
                    callHelper.callNumber(contact.getNumbers().get(0));
                }
                else
                    Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_sms:
                sendSms();
                break;
            case R.id.img_mail:
                // A null or empty email shows a toast. Otherwise an ACTION_SEND of type
                // message/rfc822 carries the address as a one-element EXTRA_EMAIL array and goes
                // through a chooser, so the user picks the mail app.
                if(contact.getEmail() != null && !contact.getEmail().equals("")){
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{contact.getEmail()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Send Email!"));
                }
                else
                    Toast.makeText(getActivity(), "No Email Address", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_edit:
                // Passes the contact and its index to the host activity, which decides how the
                // editor opens.
                listener.onContactSelectedAt(contact, contactIndex);
                break;
            case R.id.tv_tel:
                // Same test as the call icon: the shown number text stands in for a usable first
                // number.
                if(!telView.getText().equals("")){
                    callHelper.callNumber(contact.getNumbers().get(0));
                }
                else
                    Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_sendmes:
                sendSms();
                break;
            case R.id.tv_sharec:
                // Only the first number is shared, as plain text; the name and email are not
                // included.
                if(!telView.getText().equals("")){
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            contact.getNumbers().get(0));
                    startActivity(Intent.createChooser(sendIntent,
                            "Share Contact"));
                }
                else
                    Toast.makeText(getActivity(), "No Number!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_addfavo:
                // The toast appears before the store is written, whatever setFavorite then does.
                Toast.makeText(getActivity(), "Successful!", Toast.LENGTH_SHORT).show();
                // Stores the id itself as the flag, so a contact whose id is 0 is read back
                // as not a favorite.
                favoriteDao.setFavorite(""+contact.getContactId(), contact.getContactId());
                break;
            case R.id.ln_back:
                // Starts as a plain Fragment, so an index outside 0 to 2 still navigates, to that
                // plain Fragment.
                Fragment fragment = new Fragment();
                if(contactIndex == 2) {
                    fragment = new ContactListFragment();
                }
                if(contactIndex == 0) {
                    fragment = new FavoriteFragment();
                }
                if(contactIndex == 1) {
                    fragment = new RecentCallsFragment();
                }
                ((MainActivity)getActivity()).showFragmentWithAnimation(fragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
                break;
            case R.id.tv_block:
                // Null numbers are tested first so get(0) is reached only when a list exists; an
                // empty list still throws.
                if(contact.getNumbers() == null || contact.getNumbers().get(0).isEmpty())
                    Toast.makeText(getActivity(), "No Number", Toast.LENGTH_SHORT).show();
                else {
                    // Toggles the number in the "_"-separated block list stored in preferences
                    blocked = false;
                    blockedList = prefs.getString("block","");
                    // Splitting "" yields one empty entry, and trailing separators produce no
                    // entries. For example, "111_222_" splits to [111, 222].
                    String[] entries = blockedList.split("_");
                    blockedList = "";
                    blockButton.setText(R.string.strBlockContact);
                    for(int i = 0; i < entries.length; i++){
                        // Every matching entry is dropped, and each non-matching entry is copied
                        // back with a trailing "_". Tapping for 222 with "111_222_" stored leaves
                        // "111_" and sets blocked. Tapping for 333 leaves blocked false, and 333
                        // is then appended below, giving "111_222_333_".
                        if(PhoneNumberUtils.compare(entries[i], contact.getNumbers().get(0)))
                            blocked = true;
                        else
                            blockedList += entries[i] + "_";
                    }
                    // A match means the number has just been removed, so the label goes back to
                    // strBlock. No match means the number is added and the label becomes
                    // strUnBlock. The reset to strBlockContact above is always overwritten here.
                    if(blocked)
                        blockButton.setText(R.string.strBlock);
                    else{
                        blockButton.setText(R.string.strUnBlock);
                        blockedList += contact.getNumbers().get(0) + "_";
                    }
                    prefsEditor.putString("block", blockedList);
                    // commit writes synchronously, so the next tap or screen reads the updated
                    // list.
                    prefsEditor.commit();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_itemcontact, container, false);

        callHelper = new Dialer(getActivity());
        prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        favoriteDao = new FavoritesStore(getActivity());

        Bundle args = getArguments();
        // The arguments must hold a MediaItem under "contactitem". Without any arguments this line
        // throws, and a missing KEY_INDEX reads as 0.
        contact = (MediaItem) args.getSerializable("contactitem");
        contactIndex = args.getInt("KEY_INDEX");

        bindViews();
        // Default label. onViewCreated switches it to strUnBlock if the first number is already
        // stored.
        blockButton.setText(R.string.strBlockContact);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        blockedList = prefs.getString("block","");
        String[] entries = blockedList.split("_");

        // Only the first number is compared against the stored entries, and the loop stops at the
        // first match.
        if(contact.getNumbers() != null && !contact.getNumbers().get(0).isEmpty())
            for(String entry:entries){
                if(PhoneNumberUtils.compare(entry, contact.getNumbers().get(0))) {
                    blockButton.setText(R.string.strUnBlock);
                    blocked = true;
                    break;
                }
            }

        nameView.setText(contact.getDisplayName());
        // The name must be non-empty: substring(0, 1) throws on an empty name.
        String firstLetter = (""+contact.getDisplayName().substring(0, 1)).toUpperCase();
        // A non-null photo is loaded; otherwise the letter avatar is shown.
        if(contact.getPhotoUri()!=null){
            photoView.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(contact.getPhotoUri()).centerCrop().into(photoView);
            avatarLetter.setVisibility(View.GONE);
        } else {
            avatarLetter.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
        }
        // The letter is set even when the photo hides the avatar. It falls back to "#" unless the
        // uppercased first letter appears in SideBar.LETTERS. For example, "anna" gives "A", which
        // is shown only if "A" is in that array.
        avatarLetter.setText("#");
        String[] letters = SideBar.LETTERS;
        for(String letter : letters) {
            if (letter.equals(firstLetter)) {
                avatarLetter.setText(""+firstLetter);
                break;
            }
        }

        if(contact.getNumbers() == null) {
            telView.setText("");
        } else {
            telView.setText(contact.getNumbers().get(0));
        }
    }
}
