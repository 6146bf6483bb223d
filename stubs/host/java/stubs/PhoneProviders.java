// Stand-in for the phone's own providers: registers the contacts (com.android.contacts) and
// call-log (call_log) stand-ins with Robolectric, which has neither. Tests call install() in
// @Before; each test starts with both empty.
package stubs;

import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

public class PhoneProviders {

    public static void install() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }
}
