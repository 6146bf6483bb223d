/*
 * Covers the add-contact form, reached both from the contacts tab and from the keypad. Each test
 * starts from the stub providers seeded by addContacts, opens MainActivity on a tab with launch,
 * and drives the form through the shared click, type, shown and find helpers. It then checks the
 * toasts, which fragment is shown, and what ContactsLoader reads back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsLoaderTest.addContacts;
import static unnamed.ContactsLoaderTest.click;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;
import static unnamed.ContactsLoaderTest.type;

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
public class AddContactFragmentTest {

    @Before
    public void setUp() throws Exception {
        PhoneProviders.install();
        addContacts();
    }

    @Test
    public void addRefusesEmptyNameAndNumberThenSavesNameNumberAndEmail() {
        // Tab 1 is the contact list.
        MainActivity activity = launch(1);
        click(activity, R.id.img_add);
        assertTrue(shown(activity) instanceof AddContactFragment);
        type(activity, R.id.ed_email, "frank@example.com");
        click(activity, R.id.tv_done);
        // With only an email filled in, save is refused and a toast explains why.
        assertEquals("Name or Number Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof AddContactFragment);
        // Nothing was written: the loader still returns the 6 seeded contacts.
        assertEquals(6, new ContactsLoader(activity).loadContacts().size());

        type(activity, R.id.ed_full_name, "Frank");
        type(activity, R.id.ed_tel, "555-0106");
        click(activity, R.id.tv_done);
        // A save with name and number returns to the contact list.
        assertEquals("Add Contact Success", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof ContactListFragment);
        StickyListHeadersListView list = find(activity, R.id.list);
        // Frank sorts after the five A to E names, so he lands at position 5, ahead of the
        // digit-led "24 Hour Taxi".
        assertEquals("Frank", list.getAdapter().getItem(5));
        // The lookup uses the bare digits though the number was typed as 555-0106, and the email
        // typed before the refused save is kept.
        MediaItem frank = new ContactsLoader(activity).findContact("5550106");
        assertEquals("Frank", frank.getDisplayName());
        assertEquals("frank@example.com", frank.getEmail());
    }

    @Test
    public void keypadAddOpensTheFormWithTheNumberAndCancelGoesBack() {
        // Tab 3 is the keypad.
        MainActivity activity = launch(3);
        click(activity, R.id.btn_num5);
        click(activity, R.id.btn_num0);
        click(activity, R.id.btn_num7);
        click(activity, R.id.btn_add);

        assertTrue(shown(activity) instanceof AddContactFragment);
        // The digits pressed before add, 5, 0 and 7, prefill the number field while the name stays
        // empty.
        assertEquals("507", text(find(activity, R.id.ed_tel)));
        assertEquals("", text(find(activity, R.id.ed_full_name)));
        click(activity, R.id.tv_cancle);
        // Cancel returns to the keypad, not to the contact list.
        assertTrue(shown(activity) instanceof KeypadFragment);
    }
}
