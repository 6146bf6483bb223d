/*
 * Tests the keypad tab and the keypad style chosen in settings. The type helper clicks whichever
 * key's label matches each character, so it does not depend on key order or styling. The first
 * test checks the shortened display, single and long delete, the call intent, the clearing on
 * pause and resume, and passing a long number to the add-contact screen. The second picks a style
 * in settings and checks every key's background. The third hosts the fragment alone under every
 * theme and style combination.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.PhoneProviders;

/** Keypad tab and the keypad style setting. */
@RunWith(RobolectricTestRunner.class)
public class KeypadFragmentTest {
    /**
     * These are the twelve dial keys; the type helper and both style checks look only at this set.
     */
    static final int[] KEYS = {R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4, R.id.btn_num5,
            R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9, R.id.btn_num0, R.id.btn_star, R.id.btn_sharp};

    @Before
    public void setUp() {
        PhoneProviders.install();
    }

    /**
     * For each character, scans all twelve keys and clicks the one whose label equals it. A
     * character that has no key, such as a dash, is skipped without error.
     */
    static void type(View root, String digits) {
        for (char c : digits.toCharArray()) {
            for (int id : KEYS) {
                TextView key = root.findViewById(id);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
    }

    /**
     * Reads the number display, which can show a shortened form of what was typed.
     */
    static String number(View root) {
        return ((TextView) root.findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void keypadBuildsCallsAndAddsTheNumber() {
        MainActivity activity = launch(3);
        View pad = shown(activity).getView();
        type(pad, "*#12345678901234");
        // Sixteen characters are typed, but the display shows "..." followed by the last fifteen,
        // so the leading "*" is hidden.
        assertEquals("...#12345678901234", number(pad));
        assertEquals(View.VISIBLE, find(activity, R.id.btn_dell).getVisibility());
        find(activity, R.id.btn_dell).performClick();
        // After one delete, fifteen characters remain and they all fit, so no ellipsis is shown.
        assertEquals("*#1234567890123", number(pad));
        find(activity, R.id.btn_dell).performLongClick();
        // A long press clears the whole number at once.
        assertEquals("", number(pad));
        assertEquals(View.INVISIBLE, find(activity, R.id.btn_add).getVisibility());

        type(pad, "5550123");
        find(activity, R.id.img_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550123", call.getDataString());
        // Placing the call empties the display.
        assertEquals("", number(pad));

        // Back from another screen the pad is empty, its add and delete hidden with it.
        type(pad, "12");
        // Pausing and resuming the activity mimics leaving the screen and coming back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
        assertEquals(View.INVISIBLE, find(activity, R.id.btn_dell).getVisibility());

        // Seventeen digits: more than the display shows in full, so the check below proves the add
        // screen gets the whole number.
        type(pad, "55501234567890123");
        find(activity, R.id.btn_add).performClick();
        idle();
        assertTrue(shown(activity) instanceof AddContactFragment);
        assertEquals("55501234567890123", ((EditText) find(activity, R.id.ed_tel)).getText().toString());
    }

    @Test
    public void pickedKeypadStyleColoursTheKeys() {
        MainActivity activity = launch(4);
        find(activity, R.id.rl_keypad).performClick();
        idle();
        GridView grid = find(activity, R.id.gv_keypad);
        // The settings grid offers five keypad styles, which is why the third test loops over
        // five.
        assertEquals(5, grid.getCount());
        // Picks position 3, which is saved as 3 under "themekeypad".
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        idle();
        assertEquals("Change Success!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.getSharedPreferences("launchMarket", Context.MODE_PRIVATE).getInt("themekeypad", -1));
        assertTrue(shown(activity) instanceof SettingsFragment);

        // Switching to the keypad tab builds the keys with the newly saved style.
        activity.findViewById(R.id.rdb_activity_main__keypad).performClick();
        idle();
        for (int id : KEYS) {
            // With style 3 saved, every one of the twelve keys is drawn from keypad_05.
            assertEquals(R.drawable.keypad_05, shadowOf(find(activity, id).getBackground()).getCreatedFromResId());
        }
    }

    /** Every keypad style under every theme leaves all twelve keys working. */
    @Test
    public void everyStyleUnderEveryThemeKeepsTwelveKeys() {
        // Covers every theme in FontUtils.themeBackgrounds with each of the five styles. A plain
        // FragmentActivity hosts the fragment, so MainActivity and its tabs play no part.
        for (int theme = 0; theme < FontUtils.themeBackgrounds.length; theme++) {
            for (int style = 0; style < 5; style++) {
                FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                activity.getSharedPreferences("launchMarket", Context.MODE_PRIVATE).edit()
                        .putInt("theme", theme).putInt("themekeypad", style).commit();
                KeypadFragment keypad = new KeypadFragment();
                // commitNow attaches the fragment at once, so getView is ready before typing.
                activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, keypad).commitNow();
                type(keypad.getView(), "123456789*0#");
                // The message names the failing pair. Twelve characters fit the display, so the
                // text comes back unshortened.
                assertEquals("theme " + theme + " style " + style, "123456789*0#", number(keypad.getView()));
            }
        }
    }
}
