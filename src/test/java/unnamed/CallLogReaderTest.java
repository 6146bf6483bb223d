/*
 * Checks how CallLogReader folds call-log rows into CallRecords, using addCall from
 * RecentCallsFragmentTest to insert rows into the stub providers installed in setUp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.RecentCallsFragmentTest.addCall;

import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class CallLogReaderTest {

    @Before
    public void setUp() {
        PhoneProviders.install();
    }

    /** Repeats merge across the whole list by number (any formatting) and type, newest first. */
    @Test
    public void mergesSameNumberAndTypeNewestFirst() {
        // Times run from 1000 to 5000 ms so newest-first order is plain, and 555-0101 is the same
        // number as 5550101 with a dash.
        addCall("5550101", CallLog.Calls.INCOMING_TYPE, 1000, "Alice");
        addCall("5550202", CallLog.Calls.INCOMING_TYPE, 2000, null);
        addCall("555-0101", CallLog.Calls.INCOMING_TYPE, 3000, "Alice");
        addCall("5550101", CallLog.Calls.MISSED_TYPE, 4000, "Alice");
        addCall("5550202", CallLog.Calls.INCOMING_TYPE, 5000, null);

        List<String> rows = new ArrayList<>();
        // Each record flattens to number, name, type code, count and time, so one list compare
        // checks every field.
        for (CallRecord call : new CallLogReader(RuntimeEnvironment.getApplication()).readCallLog()) {
            rows.add(call.getNumber() + " " + call.getName() + " type" + call.getType() + " x" + call.getCallCount()
                    + " @" + call.getDate().getTime());
        }
        // Trace: both 5550202 incoming calls merge at 5000 with count 2; the 4000 missed call
        // stays alone because its type differs; Alice's incoming calls at 1000 and 3000 merge at
        // 3000, keeping the newest row's number 555-0101 and count 2.
        assertEquals(Arrays.asList("5550202 null type1 x2 @5000", "5550101 Alice type3 x1 @4000",
                "555-0101 Alice type1 x2 @3000"), rows);
    }
}
