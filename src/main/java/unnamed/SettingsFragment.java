/*
 * Shows the settings menu, where each row opens another screen through
 * MainActivity.showFragmentWithAnimation. Some rows also show an interstitial ad held in AdConfig.
 * The rate row opens the app's store listing and the info row opens AdConfig.siteUrl.
 * onViewCreated starts loading both ad kinds each time the view is created, so an ad can be ready
 * before any row is clicked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

public class SettingsFragment extends Fragment implements OnClickListener{


	private SharedPreferences prefs;

	private Editor editor;

	private TextView settingText , darkThemeText , callBgText  , keypadThemeText , fontText , rateText , audioText , blockText , duplicateText;

	private RelativeLayout secondLayout , darkThemeLayout , callBgLayout , keypadLayout , fontLayout , rateLayout , themeLayout , mainBackground  , audioLayout , blockLayout , duplicateLayout;

	/**
	 * Overwritten on each navigating click with the screen just opened.
	 */
	private Fragment currentFragment;

	/**
	 * All nine labels use the app font in bold; each must already be bound by initViews.
	 */
	private void applyTypeface(){
		Typeface font = FontUtils.getTypeface(getActivity());
		settingText.setTypeface(font, Typeface.BOLD);
		darkThemeText.setTypeface(font, Typeface.BOLD);
		callBgText.setTypeface(font, Typeface.BOLD);
		keypadThemeText.setTypeface(font, Typeface.BOLD);
		fontText.setTypeface(font, Typeface.BOLD);
		rateText.setTypeface(font, Typeface.BOLD);
		audioText.setTypeface(font, Typeface.BOLD);	
		blockText.setTypeface(font, Typeface.BOLD);
		duplicateText.setTypeface(font, Typeface.BOLD);
	}

	private void initViews(View rootView){
		settingText = rootView.findViewById(R.id.tv_setting);
		darkThemeText = rootView.findViewById(R.id.tv_theme_drak);
		callBgText = rootView.findViewById(R.id.tv_bgr_call);
		keypadThemeText = rootView.findViewById(R.id.tv_theme_keypad);
		fontText = rootView.findViewById(R.id.tv_font);
		rateText = rootView.findViewById(R.id.tv_rate);
		audioText = rootView.findViewById(R.id.tv_listaudio);
		blockText = rootView.findViewById(R.id.tv_block);
		duplicateText = rootView.findViewById(R.id.tv_dulicate);

		darkThemeLayout = rootView.findViewById(R.id.rl_theme_dark);
		callBgLayout = rootView.findViewById(R.id.rl_bgr_call);
		keypadLayout = rootView.findViewById(R.id.rl_keypad);
		fontLayout = rootView.findViewById(R.id.rl_txt_font);
		rateLayout = rootView.findViewById(R.id.rl_rate);
		secondLayout = rootView.findViewById(R.id.rl_second);
		themeLayout = rootView.findViewById(R.id.rl_theme);
		mainBackground = rootView.findViewById(R.id.bgr_main);
		audioLayout = rootView.findViewById(R.id.rl_listaudio);
		blockLayout = rootView.findViewById(R.id.rl_block);
		duplicateLayout = rootView.findViewById(R.id.rl_dulicate);
		

		darkThemeLayout.setOnClickListener(this);
		callBgLayout.setOnClickListener(this);
		keypadLayout.setOnClickListener(this);
		fontLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		audioLayout.setOnClickListener(this);
		blockLayout.setOnClickListener(this);
		duplicateLayout.setOnClickListener(this);
		// The info row gets the click listener directly by id and is not kept in a field.
		rootView.findViewById(R.id.ll_info).setOnClickListener(this);

		applyTypeface();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
		// Both the dark-theme row and the call-background row fall through to open ThemeFragment.
		case R.id.rl_theme_dark:
		case R.id.rl_bgr_call:
			currentFragment = new ThemeFragment();
			((MainActivity)getActivity()).showFragmentWithAnimation(currentFragment,R.anim.anim_right_to_center,R.anim.anim_center_to_left,null);

			// The publisher interstitial is shown only once it reports itself loaded; otherwise
			// navigation happens without an ad.
			if(AdConfig.publisherInterstitialAd.isLoaded()){
				AdConfig.publisherInterstitialAd.show();
			}

			break;

		// The keypad theme row and the block row show AdConfig.interstitialAd right after
		// navigating.
		case R.id.rl_keypad:
			currentFragment = new ThemeKeypadFragment();
			((MainActivity)getActivity()).showFragmentWithAnimation(currentFragment,R.anim.anim_right_to_center,R.anim.anim_center_to_left,null);
			AdConfig.interstitialAd.show();

			break;

		case R.id.rl_txt_font:
			currentFragment = new TextFontsFragment();
			((MainActivity)getActivity()).showFragmentWithAnimation(currentFragment,R.anim.anim_right_to_center,R.anim.anim_center_to_left,null);

			break;

		case R.id.rl_listaudio:
			currentFragment = new RecordingListFragment();
			((MainActivity)getActivity()).showFragmentWithAnimation(currentFragment,R.anim.anim_right_to_center,R.anim.anim_center_to_left,null);
			break;

		case R.id.rl_block:
			currentFragment = new BlockListFragment();
			((MainActivity)getActivity()).showFragmentWithAnimation(currentFragment,R.anim.anim_right_to_center,R.anim.anim_center_to_left,null);
			AdConfig.interstitialAd.show();
			break;

		case R.id.rl_dulicate:
			currentFragment = new DuplicateContactFragment();
			((MainActivity)getActivity()).showFragmentWithAnimation(currentFragment,R.anim.anim_right_to_center,R.anim.anim_center_to_left,null);
			if(AdConfig.publisherInterstitialAd.isLoaded()){
				AdConfig.publisherInterstitialAd.show();
			}
			break;
		// The market: scheme goes to an installed store app. If no app handles it,
		// ActivityNotFoundException triggers the web address, and if that also fails a toast is
		// shown.
		case R.id.rl_rate:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
			} catch (android.content.ActivityNotFoundException anfe) {
				try{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
				}
				catch(Exception e){
					Toast.makeText(getActivity(), "unable to find market app",Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.ll_info:
			// This row has no fallback: the URL comes straight from AdConfig.siteUrl.
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(AdConfig.siteUrl)));
			break;
		default : break;
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// Inflates only; prefs, views and ads are set up in onViewCreated, after the view exists.
		return inflater.inflate( R.layout.fragment_setting, container, false );
	}


	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
		editor = prefs.edit();
		initViews(view);
		// Both ad kinds are requested on every view creation, each with its own id from AdConfig.
		AdConfig.loadInterstitialAd(getActivity(),AdConfig.facebookInterstitialPlacementId);
		AdConfig.loadPublisherInterstitial(getActivity(),AdConfig.rewardAdUnitId);
	}
}
