/*
 * Grid screen for picking one of five keypad images. onCreateView opens the "launchMarket"
 * preferences editor, inflates the layout, finds the views and reads the saved "theme" index.
 * onViewCreated fills the grid and sets the back and item listeners. A tap saves its position
 * under "themekeypad", shows a toast and returns to SettingsFragment; going back saves nothing.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ThemeKeypadFragment extends Fragment {

    private GridView keypadGrid;
    private TextView backText, nameText;
    private RelativeLayout background;
    private LinearLayout backgroundMain;
    /**
     * Loaded from the "theme" key that ThemeFragment writes, with 0 when nothing has been saved.
     */
    private int theme;

    private View rootView;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private List<Integer> keypadIds = new ArrayList<>();

    /**
     * The order here sets the meaning of each saved index: 0 is keypad1 and 4 is keypad5.
     */
    private int[] keypadImages = {R.drawable.keypad1, R.drawable.keypad2, R.drawable.keypad3,
            R.drawable.keypad4, R.drawable.keypad5};

    private ImageAdapter keypadAdapter;

    private int position = 0;

    private void applyTypeface() {
        Typeface typeface = FontUtils.getTypeface(getActivity());
        backText.setTypeface(typeface);
        nameText.setTypeface(typeface, Typeface.BOLD);
    }

    /**
     * Views must be found before applyTypeface runs, because it sets fonts on backText and
     * nameText.
     */
    private void initViews(View view) {
        background = view.findViewById(R.id.bground);
        backgroundMain = view.findViewById(R.id.bgr_main);

        backText = view.findViewById(R.id.tv_back);
        nameText = view.findViewById(R.id.tv_name);

        keypadGrid = view.findViewById(R.id.gv_keypad);
        applyTypeface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The editor is created before inflation, so it already exists when a grid tap commits.
        preferences = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_theme_keypad, container, false);
        initViews(rootView);
        theme = preferences.getInt("theme", 0);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // keypadIds is a field, filled anew on each onViewCreated with the five drawables.
        keypadIds.clear();
        for (int keypad : keypadImages) {
            keypadIds.add(keypad);
        }

        // The adapter uses the same item_theme layout as the theme grid.
        keypadAdapter = new ImageAdapter(getActivity(), R.layout.item_theme, keypadIds);
        keypadAdapter.notifyDataSetChanged();
        keypadGrid.setAdapter(keypadAdapter);


        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showFragmentWithAnimation(new SettingsFragment(),
                        R.anim.anim_left_to_center,
                        R.anim.anim_center_to_right, null);
            }
        });

        keypadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position saved is the grid's own, so it runs from 0 to 4 and indexes
                // keypadImages directly.
                editor.putInt("themekeypad", position);
                editor.commit();

                Toast.makeText(getActivity(), "Change Success!", Toast.LENGTH_SHORT).show();
                ((MainActivity) getActivity()).showFragmentWithAnimation(new SettingsFragment(),
                        R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
            }
        });
    }
}
