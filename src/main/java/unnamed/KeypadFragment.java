/*
 * Runs a phone dial pad: each of the twelve key views appends its own label text to the held
 * number, and the display shows that number, or "..." plus its last 15 characters once it grows
 * longer. Delete drops one character, a long press on delete clears everything, the call button
 * hands the number to Dialer and clears it, and the add button opens AddContactFragment with the
 * number. onCreateView reads the theme values and typeface that initViews later uses for the key
 * backgrounds, so it must run first. onResume empties the number each time the screen returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.TextviewNormalIos;

public class KeypadFragment extends Fragment{
	private SharedPreferences prefs;

	private int theme;
	
	private TextviewNormalIos keyButton;
	private int [] keyIds = {R.id.btn_num1,R.id.btn_num2,R.id.btn_num3,R.id.btn_num4,R.id.btn_num5,R.id.btn_num6,R.id.btn_num7,R.id.btn_num8,R.id.btn_num9,R.id.btn_num0,R.id.btn_star,R.id.btn_sharp};

	private TextviewNormalIos numberText;
	private ImageButton addButton,deleteButton;
	private LinearLayout titleBar;
	private RelativeLayout background;

	private ImageView callButton;
	private Typeface typeface;
	private View rootView;
	

	
	/**
	 * Read from the "themekeypad" preference and used as an index into the array that
	 * getKeypadBackgrounds returns.
	 */
	int keypadTheme = 0;

	/**
	 * Holds the last truncated text shown on screen; it is only meaningful while the number is
	 * longer than 15 characters.
	 */
	private String displayText = "";

	/**
	 * The full dialed number, shared by every listener below; calling, a long press on delete and
	 * onResume all reset it to empty.
	 */
	private String number="";
	private void applyTypeface(){

		numberText.setTypeface(typeface);
	}

	private void initViews(View rootView){
		
		background = rootView.findViewById(R.id.bground);
		titleBar = rootView.findViewById(R.id.bgr_title);
		numberText = rootView.findViewById(R.id.tv_number);
		numberText.setText("");
		addButton = rootView.findViewById(R.id.btn_add);
		callButton = rootView.findViewById(R.id.img_call);
		callButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// After the call request the number is cleared and add and delete are hidden,
				// since there is nothing left for them to act on.
				Dialer dialer = new Dialer(getActivity());
				dialer.callNumber(number);
				number = "";
				numberText.setText(number);
				addButton.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
			}
		});
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the full number, not the on-screen text, which for numbers over 15
				// characters carries the "..." prefix.
				bundle.putString("contactchenglee", number);
				((MainActivity)getActivity()).showFragmentWithAnimation(new AddContactFragment(),R.anim.anim_right_to_center,R.anim.anim_center_to_left,bundle);
			}
		});
		deleteButton = rootView.findViewById(R.id.btn_dell);
		deleteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						// Delete is only visible while the number is non-empty, because every path
						// that empties the number also hides it. For example, 16 characters become
						// 15, which are then shown in full without the "...".
						number = number.substring(0, number.length()-1);
						if(number.length() > 15){
							displayText = number.substring(number.length()-15,number.length());
							displayText = "..."+displayText;
							numberText.setText(displayText);
						}
						else{
							numberText.setText(number);
						}
						// Removing the last character returns the screen to the same state as
						// after onResume.
						if(number.length()==0){
							addButton.setVisibility(View.INVISIBLE);
							deleteButton.setVisibility(View.INVISIBLE);
						}
					}
				});
		
		
		
		// Returning true consumes the long press, so the single-character delete in the click
		// listener does not also fire.
		deleteButton.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v){
				numberText.setText("");
				number="";
				addButton.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
				return true;
			}
		});

		
		// Any failure while binding the twelve keys, such as a missing view, stops the remaining
		// keys from getting listeners.
		try{
			for (int buttonId : keyIds) {
				keyButton = rootView.findViewById(buttonId);
				keyButton.setTypeface(typeface);
				// keypadTheme, 0 to 4, indexes the background array.
				keyButton.setBackgroundResource(getKeypadBackgrounds()[keypadTheme]);
				keyButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The pressed view's label text is what gets appended, so each key's text
						// is its digit or symbol.
						addButton.setVisibility(View.VISIBLE);
						deleteButton.setVisibility(View.VISIBLE);
						number +=  ((TextviewNormalIos)v).getText().toString();
						// long numbers show only their last 15 characters
						if(number.length()>15){
							// For example, "12345678901234567" (17 characters) is shown as "..."
							// followed by "345678901234567".
							displayText = number.substring(number.length()-15,number.length());
							displayText = "..."+displayText;
							numberText.setText(displayText);
						}
						else{
							numberText.setText(number);
						}
					}
				});
			}
		}
		catch(Exception e){

		}
	}

	/**
	 * When both theme values are 0 or 1, it returns a two-entry array, which keypadTheme 0 or 1
	 * can index. Otherwise it returns five drawables, so keypadTheme 3 with theme 2 selects
	 * keypad_05.
	 */
	private int[] getKeypadBackgrounds(){
		int [] bgs;
		// Both the keypad theme and the main theme at 1 or below select the pressed-state
		// background, under either keypad theme index.
		if(keypadTheme <=1 && theme <=1) {
			bgs = new int[]{R.drawable.numpress,R.drawable.numpress};
		}

		else{
			bgs = new int[]{R.drawable.keypad_07,R.drawable.keypad_02,R.drawable.keypad_03,R.drawable.keypad_05,R.drawable.keypad_06};
		}
		return bgs;
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		rootView = inflater.inflate( R.layout.fragment_keypad, container, false );
		// Unset preferences default to 0, which selects numpress for the keys.
		prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
		theme = prefs.getInt("theme", 0);
		keypadTheme = prefs.getInt("themekeypad", 0);
		typeface = FontUtils.getTypeface(getActivity());
		return rootView;
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		initViews(view);
		// The typeface can only be applied after initViews has assigned numberText.
		applyTypeface();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the fragment resumes it starts empty, add and delete hidden with it.
		numberText.setText("");
		number="";
		addButton.setVisibility(View.INVISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
	}
}
