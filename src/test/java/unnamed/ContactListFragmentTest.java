/*
 * Tests the contacts tab list: sort order, letter headers, the owner row, search filtering and the
 * side bar's letter jump. rows builds each adapter row or header view outside the list and reads
 * its text, so order checks don't depend on what is scrolled into view. setUp seeds the stub
 * providers with the shared contacts, and the side-bar test adds 30 more so that a jump has to
 * scroll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsLoaderTest.addContact;
import static unnamed.ContactsLoaderTest.addContacts;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;
import static unnamed.ContactsLoaderTest.touchLetter;

import android.view.View;
import android.widget.EditText;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {

    @Before
    public void setUp() throws Exception {
        PhoneProviders.install();
        addContacts();
    }

    /**
     * headers selects header views instead of item views; header i is the letter group of row i.
     */
    private static List<String> rows(ContactsAdapter adapter, StickyListHeadersListView list, boolean headers) {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convert view makes the adapter inflate a fresh view for each row.
            View view = headers ? adapter.getHeaderView(i, null, list) : adapter.getView(i, null, list);
            rows.add(text(view.findViewById(headers ? R.id.tv_contact_header : R.id.tv_contact_name)));
        }
        return rows;
    }

    @Test
    public void contactsTabListsSortedNamesUnderLetterHeadersAfterTheOwnerRow() {
        MainActivity activity = launch(1);
        assertTrue(shown(activity) instanceof ContactListFragment);
        StickyListHeadersListView list = (StickyListHeadersListView) find(activity, R.id.list);
        ContactsAdapter adapter = (ContactsAdapter) list.getAdapter();

        // A name starting with a digit sorts after all letters.
        assertEquals(Arrays.asList("Alice", "Bob", "Carol", "Dan", "Erin", "24 Hour Taxi"), rows(adapter, list, false));
        // There is one header per row, so names sharing a letter would repeat it here, and the
        // digit-led name falls under "#".
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "#"), rows(adapter, list, true));
        // The owner row comes first: without a Google account it is "My Name".
        assertEquals(R.id.rl_head, list.getListChildAt(0).getId());
        // With no account name found, the owner row shows "My Name" and its initial "M".
        assertEquals("My Name", text(find(activity, R.id.tv_name_user)));
        assertEquals("M", text(find(activity, R.id.tv_image)));
    }

    @Test
    public void searchFiltersTheListAndClearRestoresIt() {
        MainActivity activity = launch(1);
        StickyListHeadersListView list = (StickyListHeadersListView) find(activity, R.id.list);
        ContactsAdapter adapter = (ContactsAdapter) list.getAdapter();
        EditText search = (EditText) find(activity, R.id.ed_search);
        View clear = find(activity, R.id.img_cancle);

        search.setText("RI");
        // Search ignores case and matches inside a name: "RI" keeps only Erin.
        assertEquals(Arrays.asList("Erin"), rows(adapter, list, false));
        // The clear button shows only while the search box has text.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // Clearing empties the box, hides the button and brings back all 6 rows.
        assertEquals(6, adapter.getCount());
    }

    @Test
    public void sideBarJumpsToTheFirstNameOfALetter() throws Exception {
        // Fifteen "Abe" names fill the top of the list so that reaching E has to scroll.
        for (int i = 10; i < 25; i++) {
            addContact("Abe " + i, "55510" + i, null);
            addContact("Zoe " + i, "55520" + i, null);
        }
        MainActivity activity = launch(1);
        StickyListHeadersListView list = (StickyListHeadersListView) find(activity, R.id.list);
        SideBar sideBar = (SideBar) find(activity, R.id.sideBar);

        touchLetter(sideBar, 4); // "E"

        // After the jump, the first visible child is the first E name.
        View top = list.getListChildAt(0);
        assertEquals("Erin", text(top.findViewById(R.id.tv_contact_name)));
    }
}
