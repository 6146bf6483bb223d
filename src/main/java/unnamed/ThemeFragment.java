/*
 * Grid screen for picking a background theme from the images in FontUtils.themeBackgrounds.
 * onCreateView inflates the layout, loads an interstitial ad, shows a banner, opens the
 * "launchMarket" preferences editor and looks up the grid. onViewCreated then fills the grid and
 * handles taps. A tapped position is saved under "theme", and what happens next depends on whether
 * it is position 0.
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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ThemeFragment extends Fragment {

    private GridView themeGrid;
    private View rootView;

    /**
     * Holds the same drawable ids, in the same order, as FontUtils.themeBackgrounds, so a grid
     * position equals the array index that is saved.
     */
    private List<Integer> themeIds;
    private ImageAdapter themeAdapter;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    TextView titleText;

    /**
     * Besides setting the title typeface, this is where themeGrid is found, so onViewCreated
     * depends on it having run in onCreateView.
     */
    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(getActivity());

        themeGrid = rootView.findViewById(R.id.gv_theme);
        titleText = rootView.findViewById(R.id.tv_title);
        titleText.setTypeface(typeface, Typeface.BOLD);
    }

    public ThemeFragment() {
        themeIds = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        // The interstitial is loaded here so that AdConfig.interstitialAd is ready to show if
        // position 0 is tapped.
        AdConfig.loadInterstitialAd(getActivity(), AdConfig.facebookInterstitialPlacementId);
        AdConfig.showBannerAd(getActivity(), rootView.findViewById(R.id.adView));

        preferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        editor = preferences.edit();
        applyTypeface();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // themeIds is created once in the constructor and filled anew on every onViewCreated, so a
        // recreated view sees each background once.
        themeIds.clear();
        for (int idImg : FontUtils.themeBackgrounds) {
            themeIds.add(idImg);
        }

        themeAdapter = new ImageAdapter(getActivity(), R.layout.item_theme, themeIds);
        themeAdapter.notifyDataSetChanged();
        themeGrid.setAdapter(themeAdapter);
        themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The index is saved before the branch, so position 0 is stored too, even though
                // it starts a picker instead of a fixed image.
                editor.putInt("theme", position);
                editor.commit();

                // Position 0 takes a separate path: it opens the image picker (the crop follows in
                // MainActivity.onActivityResult) and shows the interstitial, skipping the background
                // refresh, toast and navigation below.
                if (position == 0) {
                    Crop.pickImage(getActivity());
                    AdConfig.interstitialAd.show();
                    return;
                }
                ((MainActivity) getActivity()).refreshBackground();

                Toast.makeText(getActivity(), "Change Theme Success!", Toast.LENGTH_SHORT).show();
                ((MainActivity) getActivity()).showFragmentWithAnimation(new SettingsFragment(),
                        R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
            }
        });
    }
}
