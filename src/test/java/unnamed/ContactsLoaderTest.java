package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.othor.SideBar;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class ContactsLoaderTest {

    @Before
    public void setUp() {
        PhoneProviders.install();
    }

    /** Adds a contact the way ContactEditor.insertContact does; email may be null. */
    static void addContact(String name, String number, String email) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_name", null).build());
        String[][] rows = {{"name", name}, {"phone_v2", number}, {"email_v2", email}};
        for (String[] row : rows) {
            if (row[1] != null) {
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                        .withValue("mimetype", "vnd.android.cursor.item/" + row[0]).withValue("data1", row[1]).build());
            }
        }
        RuntimeEnvironment.getApplication().getContentResolver().applyBatch("com.android.contacts", ops);
    }

    /** Names starting with different letters, one with a digit, one with an email, two sharing a number. */
    static void addContacts() throws Exception {
        addContact("Carol", "5550103", null);
        addContact("24 Hour Taxi", "5550199", null);
        addContact("bob", "555 0102", null);
        addContact("Alice", "555-0101", "alice@example.com");
        addContact("Dan", "5550104", null);
        addContact("Erin", "555-0104", null);
    }

    /** Opens MainActivity on a tab: 0 favorites, 1 contacts, 2 recents, 3 keypad, 4 settings. */
    static MainActivity launch(int tab) {
        RuntimeEnvironment.getApplication().getSharedPreferences("launchMarket", Context.MODE_PRIVATE).edit()
                .putBoolean("start", true).putInt("index_task", tab).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** A view of the fragment shown now (the one being replaced may still be on screen). */
    static <T extends View> T find(MainActivity activity, int id) {
        return (T) shown(activity).getView().findViewById(id);
    }

    static void click(MainActivity activity, int id) {
        find(activity, id).performClick();
        idle();
    }

    /** Swipes a row's swipe view to the left past a third of its width, which opens the row. */
    static void swipeOpen(View row) {
        View swipe = row.findViewById(R.id.swipe);
        float x = swipe.getWidth() - 10, y = swipe.getHeight() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x / 2, y, 0));
    }

    /** Touches the sidebar in the middle of a letter's cell. */
    static void touchLetter(SideBar sideBar, int index) {
        float y = sideBar.getHeight() * (index + 0.5f) / SideBar.LETTERS.length;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
    }

    static void type(MainActivity activity, int id, String text) {
        ((TextView) find(activity, id)).setText(text);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static ArrayList<String> names(ArrayList<MediaItem> contacts) {
        ArrayList<String> names = new ArrayList<>();
        for (MediaItem contact : contacts) {
            names.add(contact.getDisplayName());
        }
        return names;
    }

    @Test
    public void loadContactsMergesNamesAndPutsOtherCharactersLast() throws Exception {
        addContacts();
        addContact("Carol", "555-0333", null);
        ArrayList<MediaItem> contacts = new ContactsLoader(RuntimeEnvironment.getApplication()).loadContacts();

        // Sorted ignoring case, first letter upper-cased, "#" names after the letters.
        assertEquals(Arrays.asList("Alice", "Bob", "Carol", "Dan", "Erin", "24 Hour Taxi"), names(contacts));
        // Rows of one name merge into one item; dashes and spaces are taken out of numbers.
        assertEquals(Arrays.asList("5550103", "5550333"), contacts.get(2).getNumbers());
        // A call from any of them finds the contact.
        assertEquals("Carol", new ContactsLoader(RuntimeEnvironment.getApplication()).findContact("555-0333").getDisplayName());
        assertEquals(Arrays.asList("5550101"), contacts.get(0).getNumbers());
        assertEquals("alice@example.com", contacts.get(0).getEmail());
        assertEquals("", contacts.get(1).getEmail());
    }
}
