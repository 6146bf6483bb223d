/*
 * Drives the edit screen, reached through Alice's detail page, and checks each of its three exits.
 * Done writes the typed name, number and email to the provider, shows a toast and returns to the
 * contact list. Delete removes the contact and also returns to the list. Cancel goes back to the
 * detail page, whose own back button then leads to the list. Each test starts from the same six
 * contacts added in setUp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsLoaderTest.addContacts;
import static unnamed.ContactsLoaderTest.click;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.names;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;
import static unnamed.ContactsLoaderTest.type;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class EditContactFragmentTest {

    @Before
    public void setUp() throws Exception {
        PhoneProviders.install();
        addContacts();
    }

    /** Opens Alice's detail from the contacts tab, then its Edit button. */
    private static MainActivity openEdit() {
        // Reuses the detail test's helper, so this test depends on how that helper opens a
        // contact.
        MainActivity activity = ContactDetailFragmentTest.openDetail(1);
        click(activity, R.id.tv_edit);
        assertTrue(shown(activity) instanceof EditContactFragment);
        return activity;
    }

    @Test
    public void doneWritesNameNumberAndEmail() {
        MainActivity activity = openEdit();
        // The form opens filled with the contact's current values, including the email stored as
        // its own data row.
        assertEquals("Alice", text(find(activity, R.id.ed_full_name)));
        assertEquals("alice@example.com", text(find(activity, R.id.ed_email)));
        // type sets the text directly on each field, so no key events or input filters are
        // involved.
        type(activity, R.id.ed_full_name, "Alicia");
        type(activity, R.id.ed_tel, "5550111");
        type(activity, R.id.ed_email, "alicia@example.com");
        click(activity, R.id.tv_done);

        assertEquals("Update Success", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof ContactListFragment);
        // Finding the contact by the new number shows that the phone row was written, not only the
        // name.
        MediaItem alicia = new ContactsLoader(activity).findContact("5550111");
        assertEquals("Alicia", alicia.getDisplayName());
        assertEquals("alicia@example.com", alicia.getEmail());
    }

    @Test
    public void deleteRemovesTheContact() {
        MainActivity activity = openEdit();
        click(activity, R.id.tv_delete);

        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof ContactListFragment);
        // Alice drops out of the sorted list, and the name that starts with a digit stays last.
        assertEquals(Arrays.asList("Bob", "Carol", "Dan", "Erin", "24 Hour Taxi"),
                names(new ContactsLoader(activity).loadContacts()));
    }

    @Test
    public void cancelReturnsToTheDetailWhoseBackLeadsToTheList() {
        MainActivity activity = openEdit();
        click(activity, R.id.tv_cancle);

        // Cancel pops back to the detail page, not to the list, and the detail still shows the
        // unsaved name.
        assertTrue(shown(activity) instanceof ContactDetailFragment);
        assertEquals("Alice", text(find(activity, R.id.tv_name)));
        click(activity, R.id.ln_back);
        assertTrue(shown(activity) instanceof ContactListFragment);
    }
}
