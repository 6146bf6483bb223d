package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import destiny.callerscreenid.R;

/**
 * The font the user picked and the resources of each theme. The arrays are indexed by the saved
 * "theme" (the grid position; 0 = own photo) and all have the same length.
 */
public class FontUtils {
    // Activity themes, applied by MainActivity before its layout is inflated.
    public static int[] themeStyles = {R.style.ThemePhoto, R.style.ThemeBlue, R.style.ThemeGreen,
            R.style.ThemePurple};
    // Main screen backgrounds: theme n draws [n - 1] (so the last entry is not reached), theme 0
    // without a photo draws [1].
    public static int[] backgrounds = {R.drawable.theme_blue, R.drawable.theme_green,
            R.drawable.theme_purple, R.drawable.theme_photo};
    // Background picker grid (ThemeFragment) and the call screens' backgrounds.
    public static int[] themeBackgrounds = {R.drawable.theme_photo, R.drawable.theme_blue,
            R.drawable.theme_green, R.drawable.theme_purple};
    // First-run theme grid (StartActivity).
    public static int[] themePreviews = {R.drawable.theme_photo, R.drawable.theme_blue,
            R.drawable.theme_green, R.drawable.theme_purple};

    /**
     * Loads the asset path saved as "textfont" in the "launchMarket" preferences (TextFontsFragment
     * writes "fonts/<file>"); the first of TextFontsFragment.fontFiles until one is picked.
     */
    public static Typeface getTypeface(Context context) {
        String path = context.getSharedPreferences("launchMarket", Context.MODE_PRIVATE)
                .getString("textfont", "fonts/" + TextFontsFragment.fontFiles[0]);
        return Typeface.createFromAsset(context.getAssets(), path);
    }
}
