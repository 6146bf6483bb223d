package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Common superclass of the app's screens: a support FragmentActivity, so they get
 * getSupportFragmentManager and the runtime permission callbacks.
 */
public class BaseActivity extends FragmentActivity {
}
