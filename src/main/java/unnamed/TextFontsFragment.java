/*
 * Screen that lists the bundled font files and saves the one the user taps. The order of lifecycle
 * calls matters: onCreateView fills fontNames and opens the "launchMarket" preferences editor, and
 * onViewCreated then finds the views, applies the current typeface and sets up the list. A tap
 * stores a font path under "textfont", then returns to SettingsFragment. A banner ad is added
 * above the list only when AdConfig reports a network.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class TextFontsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The banner view is static, so it is shared across every instance of this fragment and
     * outlives each view.
     */
    public static AdView adView;
    ListView fontList;
    RelativeLayout barLayout;
    TextView backText, settingText;
    LinearLayout mainLayout;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Holds the same names in the same order as fontFiles, so a list position indexes both.
     */
    public ArrayList<String> fontNames = new ArrayList<>();

    /**
     * Must run after initViews has found settingText and backText, or the calls on them fail.
     */
    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(getActivity());

        settingText.setTypeface(typeface);
        backText.setTypeface(typeface);
    }


    /**
     * Each entry is a file name under "fonts/"; onItemClick adds that folder prefix when it saves
     * the choice.
     */
    public final static String[] fontFiles = {"bold-font.ttf", "ios-light.otf", "abraham-lincoln.ttf",
            "airtrea.ttf", "alexbrush-regular.ttf",
            "allura-regular.ttf", "archistico.ttf", "asap-bolditalic.ttf", "badscript-regular.ttf",
            "berkshireswash-regular.ttf", "bitter-regular.ttf", "blackoutsunrise.ttf", "blackout-two-am.ttf",
            "blanc-cap.otf", "bloodrac.TTF", "canter-bold.otf", "carton.otf", "codelight.otf", "cookie-regular.ttf",
            "crpygrv.TTF", "devonshire-regular.ttf", "diplomata-regular.ttf", "droidsans.ttf",
            "ebgaramond-regular.ttf", "ewert-regular.ttf", "fasterone-regular.ttf", "felipa-regular.ttf",
            "darkgard.ttf", "francis_.ttf", "french.ttf", "grandhotel.otf", "groovygh.TTF", "hallb.TTF",
            "hallowienthetramps.ttf", "halls.ttf", "halloween.TTF", "he.TTF", "heatherscripttwo.ttf",
            "hennypenny-regular.ttf", "holiday.ttf", "hominh.ttf", "icianila.otf", "ong-do.TTF", "unclock.ttf",
            "vampiress.ttf", "butlong.ttf", "vnhatban.TTF", "baybuom.ttf", "matisse.ttf", "netbut.ttf",
            "vnwhimsy.ttf", "vongdohl.ttf", "yellowtail-regular.ttf"};

    private void initViews(View view) {
        if (AdConfig.isNetworkAvailable(getActivity())) {
            // The banner uses the Facebook placement id from AdConfig, at the 50dp height size.
            adView = new AdView(getActivity(), AdConfig.facebookBannerPlacementId, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adLayout = view.findViewById(R.id.adViewContainer_Banner);
            adLayout.addView(adView);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }

        barLayout = view.findViewById(R.id.rl_bar);
        backText = view.findViewById(R.id.tv_back);
        settingText = view.findViewById(R.id.tv_setting);

        fontList = view.findViewById(R.id.lv_textfont);
        mainLayout = view.findViewById(R.id.ln_main);

        // Going back does not change the saved font.
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showFragmentWithAnimation(new SettingsFragment(),
                        R.anim.anim_left_to_center,
                        R.anim.anim_center_to_right, null);
            }
        });
        applyTypeface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // fontNames is filled anew on every onCreateView, so a recreated view lists each font once.
        fontNames.clear();
        for (String fontfile : fontFiles) {
            fontNames.add(fontfile);
        }
        // The editor kept here is the one onItemClick uses later, so onCreateView must have run
        // before any tap.
        preferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        editor = preferences.edit();
        View rootView = inflater.inflate(R.layout.fragment_text_fonts, container, false);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into fontFiles, which holds only because the adapter
        // was built over fontNames in the same order.
        editor.putString("textfont", "fonts/" + fontFiles[position]);
        editor.commit();

        ((MainActivity) getActivity()).showFragmentWithAnimation(new SettingsFragment(),
                R.anim.anim_left_to_center,
                R.anim.anim_center_to_right, null);
        // The toast is shown after the navigation call, on the same activity.
        Toast.makeText(getActivity(), "Change Text Fonts Access", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews has to run first, since fontList is only assigned there.
        initViews(view);
        fontList.setAdapter(new FontAdapter(getActivity(), R.layout.item_text_fonts, fontNames));
        fontList.setOnItemClickListener(this);
    }
}
