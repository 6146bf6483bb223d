/*
 * Checks the favorites tab against entries written straight into the favorites preferences before
 * launch. setUp stores the contact ids of Alice and Carol. The test checks both rows and that
 * tapping a row's contact area starts an ACTION_CALL to its number. It checks that the info button
 * opens the contact detail and that back from there returns to favorites. Last, swiping a row open
 * and tapping trash removes it from both the list and the preferences, and the row left at the top
 * is shown closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ContactsLoaderTest.addContacts;
import static unnamed.ContactsLoaderTest.click;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;
import static unnamed.ContactsLoaderTest.swipeOpen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    /**
     * Kept so the test can check after the delete that the stored entry is gone.
     */
    private SharedPreferences favorites;
    /**
     * Needed later to build Alice's preference key.
     */
    private int aliceId;

    @Before
    public void setUp() throws Exception {
        PhoneProviders.install();
        addContacts();
        Context context = RuntimeEnvironment.getApplication();
        ContactsLoader loader = new ContactsLoader(context);
        // The ids are read through the loader because the provider assigns them when the contacts
        // are inserted.
        aliceId = loader.findContact("5550101").getContactId();
        int carolId = loader.findContact("5550103").getContactId();
        // Saved as FavoritesStore does: the contact id under its own string.
        favorites = context.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE);
        // Each key is the id as a string and each value is the same id, so an id of 7 is stored as
        // "7" -> 7.
        favorites.edit().putInt("" + aliceId, aliceId).putInt("" + carolId, carolId).commit();
    }

    /**
     * Looks the row up again on each call because the list may rebuild its child views after a
     * change.
     */
    private static View row(MainActivity activity, int position) {
        return ((ListView) find(activity, R.id.list_favorites)).getChildAt(position);
    }

    @Test
    public void favoritesAreListedAndRowsCallOpenInfoAndDelete() {
        MainActivity activity = launch(0);
        assertTrue(shown(activity) instanceof FavoriteFragment);
        ListView list = find(activity, R.id.list_favorites);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alice", text(row(activity, 0).findViewById(R.id.tv_favorite_name)));

        row(activity, 0).findViewById(R.id.rl_favorite_contact).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        row(activity, 1).findViewById(R.id.tv_favorite_info).performClick();
        idle();
        assertTrue(shown(activity) instanceof ContactDetailFragment);
        assertEquals("Carol", text(find(activity, R.id.tv_name)));
        click(activity, R.id.ln_back);
        assertTrue(shown(activity) instanceof FavoriteFragment);

        swipeOpen(row(activity, 0));
        // A negative translation shows that the swipe moved the row left, into its open position.
        assertTrue(row(activity, 0).findViewById(R.id.swipe).getTranslationX() < 0);
        row(activity, 0).findViewById(R.id.trash).performClick();
        idle();
        list = find(activity, R.id.list_favorites);
        assertEquals(1, list.getAdapter().getCount());
        // getInt returns the default 0 for a missing key, so 0 means Alice's entry was removed.
        assertEquals(0, favorites.getInt("" + aliceId, 0));
        // The row now at position 0 belongs to Carol and sits at translation 0, so the deleted
        // row's open state was not kept.
        assertEquals(0f, row(activity, 0).findViewById(R.id.swipe).getTranslationX(), 0f);
    }
}
