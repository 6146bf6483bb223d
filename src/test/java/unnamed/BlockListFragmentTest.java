/*
 * Tests the block list, kept as one "_"-separated string under "block" in the "launchMarket"
 * preferences. setUp keeps a handle on those preferences so the test can seed and read the string
 * directly. openBlockList reaches the list from tab 4, add types a number into the add dialog and
 * saves it, and number reads the text of a shown row. The test checks duplicate refusal across
 * formatting, that only one row can be swiped open at a time, and that trash removes the number
 * from both the string and the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsLoaderTest.click;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;
import static unnamed.ContactsLoaderTest.swipeOpen;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class BlockListFragmentTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        PhoneProviders.install();
        // The same file and key the app uses, so a value seeded here is what the fragment loads.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
    }

    private static ListView openBlockList(MainActivity activity) {
        click(activity, R.id.rl_block);
        assertTrue(shown(activity) instanceof BlockListFragment);
        return find(activity, R.id.lv_block);
    }

    private static void add(MainActivity activity, String number) {
        click(activity, R.id.img_add);
        // The add button opens a dialog, and the latest shown dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_number)).setText(number);
        dialog.findViewById(R.id.tv_done).performClick();
        // Lets the dialog's save and the list refresh run before the caller checks the toast.
        idle();
    }

    /**
     * Uses the child index, which matches the list position only while the list is shown from its
     * top.
     */
    private static String number(ListView list, int position) {
        return text(list.getChildAt(position).findViewById(R.id.tv_blocked_number));
    }

    @Test
    public void addRefusesANumberAlreadyThereAndRemoveTakesOutTheShownRow() {
        // The detail screen's first block of an empty list stores "_<number>_".
        prefs.edit().putString("block", "_5550102_").commit();
        // Tab 4 is the screen that holds the block row.
        MainActivity activity = launch(4);
        ListView list = openBlockList(activity);
        assertEquals(1, list.getAdapter().getCount());
        add(activity, "5550123");
        assertEquals("Add phone number succeed!", ShadowToast.getTextOfLatestToast());
        // 555-0123 is refused as already present, so the duplicate check compares digits rather
        // than the typed text.
        add(activity, "555-0123");
        assertEquals("Phone number exist!", ShadowToast.getTextOfLatestToast());
        // Each number sits between underscores, and only one copy of 5550123 was added.
        assertEquals("_5550102_5550123_", prefs.getString("block", ""));
        assertEquals("5550102", number(list, 0));
        assertEquals("5550123", number(list, 1));

        // One row open at a time: opening the first closes the second.
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // Opening the first row after the second must leave the second at rest and only the first
        // shifted left, which exposes its trash button.
        swipeOpen(second);
        swipeOpen(first);
        assertEquals(0f, second.findViewById(R.id.swipe).getTranslationX(), 0f);
        assertTrue(first.findViewById(R.id.swipe).getTranslationX() < 0);
        first.findViewById(R.id.trash).performClick();
        idle();

        // The remaining string keeps its leading and trailing underscores.
        assertEquals("_5550123_", prefs.getString("block", ""));
        assertEquals(1, list.getAdapter().getCount());
        // The remaining row moves up to position 0.
        assertEquals("5550123", number(list, 0));
    }
}
