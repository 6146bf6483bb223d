/*
 * Tests the favourite picker opened from the favourites tab: search narrows the list, the side bar
 * jumps by letter, and picking a contact adds it once. setUp seeds the shared contacts and adds 15
 * "Abe" and 15 "Zoe" contacts, so the list is long enough that a letter jump has to scroll. picker
 * opens the form and returns its list, and both halves of the test reuse it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ContactsLoaderTest.addContact;
import static unnamed.ContactsLoaderTest.addContacts;
import static unnamed.ContactsLoaderTest.click;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;
import static unnamed.ContactsLoaderTest.text;
import static unnamed.ContactsLoaderTest.type;
import static unnamed.ContactsLoaderTest.touchLetter;

import android.widget.ListView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class AddFavoriteFragmentTest {

    @Before
    public void setUp() throws Exception {
        PhoneProviders.install();
        addContacts();
        // i from 10 to 24 gives distinct seven-digit numbers, 5551010 to 5551024 and 5552010 to
        // 5552024.
        for (int i = 10; i < 25; i++) {
            addContact("Abe " + i, "55510" + i, null);
            addContact("Zoe " + i, "55520" + i, null);
        }
    }

    private static StickyListHeadersListView picker(MainActivity activity) {
        click(activity, R.id.img_add);
        assertTrue(shown(activity) instanceof AddFavoriteFragment);
        return find(activity, R.id.ltv_fragment_add_favorites__name);
    }

    @Test
    public void pickerSearchesJumpsByLetterAndAddsAContactOnce() {
        // Tab 0 is the favourites screen.
        MainActivity activity = launch(0);
        StickyListHeadersListView list = picker(activity);
        type(activity, R.id.ed_search, "car");
        // The search "car" leaves a single row, Carol.
        assertEquals(1, list.getAdapter().getCount());
        // The click goes to the inner ListView at position 0, which fires the picker's item
        // listener.
        list.getWrappedList().performItemClick(null, 0, 0);
        // Drains the main looper so the save and the switch back to favourites finish before the
        // asserts.
        idle();
        assertEquals("Successful!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof FavoriteFragment);
        ListView favorites = find(activity, R.id.list_favorites);
        assertEquals("Carol", ((MediaItem) favorites.getAdapter().getItem(0)).getDisplayName());

        list = picker(activity);
        // With 15 Abe rows above, the list has to scroll for Carol to become the first visible
        // child.
        touchLetter((SideBar) find(activity, R.id.sideBar), 2); // "C"
        assertEquals("Carol", text(list.getListChildAt(0).findViewById(R.id.tv_contact_name)));
        // Picks whichever row is first on screen, which is Carol again.
        list.getWrappedList().performItemClick(null, list.getFirstVisiblePosition(), 0);
        idle();
        // Carol is already a favourite, so the second add is refused and the picker stays shown.
        assertEquals("Contact exist!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof AddFavoriteFragment);
    }
}
