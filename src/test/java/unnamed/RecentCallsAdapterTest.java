/*
 * Checks the time label that RecentCallsAdapter puts on each call row. Four records are built:
 * this morning, and one, three and forty days back. The test then reads the tv_time text from the
 * row view the adapter creates for each record. The expected labels follow the rule in the
 * method's own comment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import destiny.callerscreenid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentCallsAdapterTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /** Time today (minutes padded), Yesterday, the weekday up to 6 days back, else d/M/yyyy. */
    @Test
    public void timeLabels() {
        Calendar now = Calendar.getInstance();
        // The labels do not reach back across New Year or a leap day.
        assumeTrue(now.get(Calendar.DAY_OF_YEAR) > 3
                && !(now.get(Calendar.MONTH) == Calendar.MARCH && now.get(Calendar.DAY_OF_MONTH) == 1));
        Calendar morning = Calendar.getInstance();
        // 9:05 shows that the minute is padded to two digits while the hour is not.
        morning.set(Calendar.HOUR_OF_DAY, 9);
        morning.set(Calendar.MINUTE, 5);
        long millis = now.getTimeInMillis();
        // Days are subtracted as fixed millisecond spans. Three days back falls in the weekday
        // range and forty days back in the d/M/yyyy range.
        Date[] dates = {morning.getTime(), new Date(millis - DAY), new Date(millis - 3 * DAY), new Date(millis - 40 * DAY)};
        ArrayList<CallRecord> calls = new ArrayList<>();
        for (Date date : dates) {
            // Every record uses the same number; only the date changes from row to row.
            calls.add(new CallRecord(null, 1, 1, date, "5550101", "30"));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecentCallsAdapter adapter = new RecentCallsAdapter(activity, calls, null);
        String[] labels = new String[4];
        for (int i = 0; i < 4; i++) {
            labels[i] = ((TextView) adapter.getView(i, null, new ListView(activity)).findViewById(R.id.tv_time)).getText().toString();
        }
        assertEquals("9:05", labels[0]);
        assertEquals("Yesterday", labels[1]);
        // The expected text is formatted in the default locale, so the weekday name matches
        // whatever locale the test runs in.
        assertEquals(new SimpleDateFormat("EEEE").format(dates[2]), labels[2]);
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(dates[3]), labels[3]);
    }
}
