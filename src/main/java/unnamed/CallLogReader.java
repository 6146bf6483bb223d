package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads the system call log into CallRecords, newest first, and merges repeats.
 */
public class CallLogReader {
    private static final String[] CALL_LOG_COLUMNS;

    private ContentResolver resolver;

    public CallLogReader(Context context) {
        this.resolver = context.getContentResolver();
    }

    static {
        CALL_LOG_COLUMNS= new String[]{"number", "type", "date", "duration", "name"};
    }

    public ArrayList<CallRecord> readCallLog() {

        ArrayList<CallRecord> callLogEntries = new ArrayList<>();
        ArrayList<CallRecord> reversedCallLog = new ArrayList<>();

        // The column order must match the getString/getInt indexes below. Oldest first, whatever
        // the provider's default order, so the reversal below puts the newest first.
        Cursor calls = this.resolver.query(CallLog.Calls.CONTENT_URI, CALL_LOG_COLUMNS, null, null, "date ASC");

        while (calls.moveToNext()) {
            String numberString = calls.getString(0);

            // The merge counter starts at 1. Date and duration are stored as strings and the date is parsed as epoch
            // millis.
            callLogEntries.add(new CallRecord(
                    calls.getString(4),

                    calls.getInt(1),

                    1,

                    new Date(Long.parseLong(calls.getString(2))),

                    numberString,
                    calls.getString(3)
            ));
        }
        calls.close();
        // Reverses the provider order so the newest entries come first.
        for (int i = callLogEntries.size() - 1; i >= 0; i--) {
            reversedCallLog.add(callLogEntries.get(i));
        }
        // Merge entries with the same number and call type, counting the repeats
        int callLogPos = 0;
        while (callLogPos < reversedCallLog.size()) {
            int n = callLogPos + 1;
            while (n < reversedCallLog.size()) {
                    // Matching is on number and call type across the whole list, not only
                    // neighbours. Example: A,B,A gives A(2),B. Each kept entry takes the position
                    // of its newest call.
                    if (PhoneNumberUtils.compare(reversedCallLog.get(callLogPos).getNumber(),
                            reversedCallLog.get(n).getNumber())
                            && reversedCallLog.get(callLogPos).getType() ==
                            reversedCallLog.get(n).getType()) {
                    reversedCallLog.get(callLogPos).setCallCount(reversedCallLog.get(callLogPos).getCallCount() + 1);
                    reversedCallLog.remove(n);
                    // The index steps back after a removal, so the element that moved into slot n
                    // is not skipped.
                    n--;
                }
                n++;
            }
            callLogPos++;
        }
        return reversedCallLog;
    }
}
