/*
 * Tests the duplicate-contacts screen opened from settings, starting from the six contacts in
 * addContacts. Dan and Erin store the same number once dashes are removed, so they form the only
 * duplicate pair. Swiping Erin's row open and tapping its trash deletes that contact from the
 * provider, shows a toast and empties the list. A fresh load afterwards confirms that Erin is gone
 * and that the other five keep their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsLoaderTest.addContacts;
import static unnamed.ContactsLoaderTest.click;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.names;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;
import static unnamed.ContactsLoaderTest.swipeOpen;

import android.view.View;
import android.widget.ListView;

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
public class DuplicateContactFragmentTest {

    @Before
    public void setUp() throws Exception {
        PhoneProviders.install();
        addContacts();
    }

    @Test
    public void settingsListsContactsSharingANumberAndDeleteRemovesOne() {
        MainActivity activity = launch(4);
        click(activity, R.id.rl_dulicate);
        assertTrue(shown(activity) instanceof DuplicateContactFragment);
        ListView list = find(activity, R.id.lv_dulicate);
        // Dan's "5550104" and Erin's "555-0104" both become 5550104, so both rows are listed; no
        // other pair in addContacts shares a number.
        assertEquals(2, list.getAdapter().getCount());
        View erin = list.getChildAt(1);
        assertEquals("Erin", text(erin.findViewById(R.id.tv_duplicate_name)));
        // The number is shown with its dash already taken out.
        assertEquals("5550104", text(erin.findViewById(R.id.tv_duplicate_number)));

        swipeOpen(erin);
        erin.findViewById(R.id.trash).performClick();
        idle();

        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        // Once Erin is gone, 5550104 belongs to one contact only, so nothing is left to list.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Alice", "Bob", "Carol", "Dan", "24 Hour Taxi"),
                names(new ContactsLoader(activity).loadContacts()));
    }
}
