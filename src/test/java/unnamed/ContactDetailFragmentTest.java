/*
 * Tests the contact detail screen opened by tapping a row on the contacts tab. openDetail, also a
 * shared helper, launches tab 1, clicks a list position and waits for the detail fragment. started
 * clicks an action and returns the next activity the screen started, so each action's intent can
 * be read. The tests cover the call, text, mail and share intents, going back, the missing-number
 * and missing-email toasts, saving a favourite and toggling a block.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ContactsLoaderTest.addContacts;
import static unnamed.ContactsLoaderTest.click;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailFragmentTest {

    @Before
    public void setUp() throws Exception {
        PhoneProviders.install();
        addContacts();
    }

    /** Opens the contacts tab and taps the contact at a list position (0 is the owner row). */
    static MainActivity openDetail(int position) {
        MainActivity activity = launch(1);
        StickyListHeadersListView list = find(activity, R.id.list);
        // The position is passed as both the item position and its id.
        list.getWrappedList().performItemClick(null, position, position);
        // Runs the fragment switch queued by the click before the fragment is checked.
        idle();
        assertTrue(shown(activity) instanceof ContactDetailFragment);
        return activity;
    }

    /**
     * Each call takes one entry off the started-activity queue, so actions must be checked in the
     * order they are clicked.
     */
    private static Intent started(MainActivity activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapOpensTheDetailWhoseActionsCallTextMailShareAndGoBack() {
        MainActivity activity = openDetail(1);
        assertEquals("Alice", text(find(activity, R.id.tv_name)));
        assertEquals("5550101", text(find(activity, R.id.tv_tel)));

        Intent call = started(activity, R.id.img_call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL with a tel: URI asks to place the call directly rather than open a dialer.
        assertEquals("tel:5550101", call.getDataString());
        assertEquals("sms:5550101", started(activity, R.id.img_sms).getDataString());
        // Mail and share arrive wrapped in a chooser, so the intent that matters is in
        // EXTRA_INTENT.
        Intent mail = started(activity, R.id.img_mail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"alice@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent share = started(activity, R.id.tv_sharec).getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the contact's number as plain text.
        assertEquals("5550101", share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, R.id.ln_back);
        assertTrue(shown(activity) instanceof ContactListFragment);

        // The owner row has no number: share says so.
        ((StickyListHeadersListView) find(activity, R.id.list)).getWrappedList().performItemClick(null, 0, 0);
        idle();
        click(activity, R.id.tv_sharec);
        assertEquals("No Number!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteIsSavedAndBlockTogglesTheNumberAndLabel() {
        MainActivity activity = openDetail(2);
        assertEquals("Bob", text(find(activity, R.id.tv_name)));
        click(activity, R.id.img_mail);
        // Bob has no email, so mail shows a toast instead of starting an activity.
        assertEquals("No Email Address", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.tv_addfavo);
        MediaItem bob = new ContactsLoader(activity).findContact("5550102");
        // FavoritesStore is keyed by the contact id as a string and gives back that same id once
        // Bob is saved.
        assertEquals(bob.getContactId(), new FavoritesStore(activity).getFavorite("" + bob.getContactId()));

        SharedPreferences prefs = activity.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        click(activity, R.id.tv_block);
        // Blocking appends the number followed by "_" to the "block" string and the label switches
        // to Unblock.
        assertTrue(prefs.getString("block", "").contains("5550102_"));
        assertEquals(activity.getString(R.string.strUnBlock), text(find(activity, R.id.tv_block)));
        click(activity, R.id.tv_block);
        // A second tap takes the number out again and restores the Block label.
        assertFalse(prefs.getString("block", "").contains("5550102"));
        assertEquals(activity.getString(R.string.strBlock), text(find(activity, R.id.tv_block)));
    }
}
