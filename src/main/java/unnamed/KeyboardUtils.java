package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Util class for keyboard handling
 */
public class KeyboardUtils {

    /**
     * Method to hide the keyboard
     */
    public static void hideKeyboard(Activity activity) {
        // hideSoftInputFromWindow needs a window token, so a view is always supplied.
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        // With nothing focused, a new unattached View is used instead of null.
        if (v == null)
            v = new View(activity);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
