/*
 * Tests the recents tab against a call log filled through the content provider. Seven calls are
 * inserted out of time order. The test checks the merged rows' names, counts, labels, outgoing
 * icon and time labels. It then checks a tap calling back, info for a number with no contact, and
 * deleting a number's calls from both the log and the list. Last, it checks the missed filter,
 * that the filter survives a pause and resume, and that info opens the detail of a known contact.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ContactsLoaderTest.find;
import static unnamed.ContactsLoaderTest.idle;
import static unnamed.ContactsLoaderTest.launch;
import static unnamed.ContactsLoaderTest.shown;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;
import destiny.callerscreenid.broadcast.IncomingCallReceiverTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.PhoneProviders;

/** Recents tab: all and missed calls, call back, info, delete. */
@RunWith(RobolectricTestRunner.class)
public class RecentCallsFragmentTest {
    /**
     * One day in milliseconds.
     */
    static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void setUp() {
        PhoneProviders.install();
    }

    /**
     * Inserts one call log row with a fixed 30-second duration; name is null for numbers with no
     * contact.
     */
    static void addCall(String number, int type, long date, String name) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("duration", 30);
        values.put("name", name);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /**
     * Collects one text per row now on screen, with "-" where the view is hidden, so a hidden view
     * is told apart from an empty one.
     */
    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-");
        }
        return texts;
    }

    @Test
    public void recentsListMergesRepeatsAndActsOnRows() {
        // The contact's number is stored with a dash, so the log's undashed 5550101 must be
        // normalised to match it.
        IncomingCallReceiverTest.addContact("Alice", "555-0101");
        long now = System.currentTimeMillis();
        // Newest first, the calls run: Alice incoming (now), 5550200 (now-1000), Alice incoming
        // (now-2000), 5550400 missed, 5550200 a day back, Alice missed, 5550300. Same number and
        // type merge even when other calls come between them, so the rows read Alice(2),
        // 5550200(2), 5550400, Alice, 5550300. Each merged row sits where its newest call falls.
        // Alice's missed call stays separate because its type differs.
        addCall("5550300", CallLog.Calls.INCOMING_TYPE, now - 40 * DAY, null);
        addCall("5550101", CallLog.Calls.MISSED_TYPE, now - 3 * DAY, "Alice");
        addCall("5550200", CallLog.Calls.OUTGOING_TYPE, now - DAY - 60000, null);
        addCall("5550400", CallLog.Calls.MISSED_TYPE, now - DAY, null);
        addCall("5550101", CallLog.Calls.INCOMING_TYPE, now - 2000, "Alice");
        addCall("5550200", CallLog.Calls.OUTGOING_TYPE, now - 1000, null);
        addCall("5550101", CallLog.Calls.INCOMING_TYPE, now, "Alice");
        MainActivity activity = launch(2);
        ListView list = find(activity, R.id.list_recent);

        // Newest first; the same number and type merge into one row with its count.
        assertEquals(Arrays.asList("Alice", "5550200", "5550400", "Alice", "5550300"), texts(list, R.id.tv_titlename));
        assertEquals(Arrays.asList("(2)", "(2)", "-", "-", "-"), texts(list, R.id.tv_index));
        // Rows whose number matches a contact are labelled "mobile"; the others are labelled
        // "unknown".
        assertEquals(Arrays.asList("mobile", "unknown", "unknown", "mobile", "unknown"), texts(list, R.id.tv_mobile));
        for (int i = 0; i < 5; i++) {
            // Only row 1, the outgoing 5550200 calls, shows this icon.
            assertEquals(i == 1, list.getChildAt(i).findViewById(R.id.img_incall).getVisibility() == View.VISIBLE);
        }
        Calendar today = Calendar.getInstance();
        assertEquals(String.format("%d:%02d", today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE)),
                texts(list, R.id.tv_time).get(0));
        // Skipped on the first day of the year, when a day back falls in the previous year.
        if (today.get(Calendar.DAY_OF_YEAR) > 1) {
            // Row 2 is 5550400, missed exactly one day before now.
            assertEquals("Yesterday", texts(list, R.id.tv_time).get(2));
        }

        // A tap calls back; info opens the contact or says there is none.
        list.getChildAt(1).findViewById(R.id.rl_contact).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550200", call.getDataString());
        list.getChildAt(1).findViewById(R.id.rl_infor).performClick();
        // 5550200 has no contact, so info shows a toast instead of opening a detail.
        assertEquals("Contact don't exist", ShadowToast.getTextOfLatestToast());

        // Delete takes the number's calls out of the log and its row off the list.
        list.getChildAt(1).findViewById(R.id.trash).performClick();
        idle();
        // Both merged 5550200 calls go at once, so the whole row disappears.
        assertEquals(Arrays.asList("Alice", "5550400", "Alice", "5550300"), texts(list, R.id.tv_titlename));
        Cursor left = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ?", new String[]{"5550200"}, null);
        // Querying the provider by number confirms that the calls were removed from the log
        // itself, not only from the adapter.
        assertEquals(0, left.getCount());
        left.close();

        // The missed tab lists only missed calls.
        find(activity, R.id.img_missrec).performClick();
        idle();
        // Of the calls left, only 5550400 and Alice's three-day-old call are missed, listed newest
        // first.
        assertEquals(Arrays.asList("5550400", "Alice"), texts(list, R.id.tv_titlename));
        // Back from a call, the missed tab still lists the missed calls.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
        assertEquals(Arrays.asList("5550400", "Alice"), texts(list, R.id.tv_titlename));

        // Row 1 is now Alice's missed call; her number matches a contact, so info opens her
        // detail.
        list.getChildAt(1).findViewById(R.id.rl_infor).performClick();
        idle();
        assertTrue(shown(activity) instanceof ContactDetailFragment);
        assertEquals("Alice", ((TextView) find(activity, R.id.tv_name)).getText().toString());
    }
}
