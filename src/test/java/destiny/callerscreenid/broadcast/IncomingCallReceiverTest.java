/*
 * Robolectric tests of the incoming-call path. IncomingCallReceiver reacts to PHONE_STATE
 * broadcasts and call-state changes by starting and stopping the ringing and in-call screen
 * services; those services show overlay windows and call TelecomManager. A TelecomManager shadow
 * counts endCall and acceptRingingCall, and setUp resets the counts. Service starts and stops are
 * read back one at a time from the application shadow, and each service is built by hand with a
 * ServiceController, because a start recorded in Robolectric does not create the service. The
 * static helpers add contacts, read the single overlay window and set the call state.
 */
package destiny.callerscreenid.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import destiny.callerscreenid.R;
import destiny.callerscreenid.service.IncommingRingingCallScreenService;
import destiny.callerscreenid.service.OffHookCallScreenService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.PhoneProviders;

/** Incoming call: the ringing screen, answer, decline, the block list, the in-call screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IncomingCallReceiverTest.CountingTelecomManager.class)
public class IncomingCallReceiverTest {

    /** Counts what the call screens ask of TelecomManager (Robolectric's own shadow records neither). */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instance itself; setUp zeroes both
         * counters before each test.
         */
        public static int ended, accepted;

        @Implementation
        public boolean endCall() {
            ended++;
            // Returns true, as for a call that did end.
            return true;
        }

        @Implementation
        public void acceptRingingCall() {
            accepted++;
        }
    }

    Application app;

    @Before
    public void setUp() {
        PhoneProviders.install();
        app = RuntimeEnvironment.getApplication();
        CountingTelecomManager.ended = CountingTelecomManager.accepted = 0;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a contact with one phone number to the contacts stand-in. */
    public static void addContact(String name, String number) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // The raw contact is inserted with a null account_name; that key is then removed so the
        // data rows carry only raw_contact_id.
        values.putNull("account_name");
        values.put("raw_contact_id", ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values)));
        values.remove("account_name");
        // The same ContentValues is reused: raw_contact_id stays set for both data rows, and only
        // mimetype and data1 change between the name row and the phone row.
        values.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put("data1", name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        values.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put("data1", number);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** The one overlay window shown, or null. */
    public static View overlay() {
        // Every window added through the window manager; at most one is allowed, so two call
        // screens never show at once in a test.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertTrue(views.size() <= 1);
        return views.isEmpty() ? null : views.get(0);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void setCallState(int state, String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow notifies registered call-state listeners; idle then runs whatever they post.
        shadowOf(telephony).setCallState(state, number);
        idle();
    }

    /** The phone rings: the state changes and PHONE_STATE is broadcast. */
    void ring(String number) {
        // Sets the telephony state before sending the broadcast, so both agree when the receiver
        // runs.
        setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(ringing(number));
        idle();
    }

    static Intent ringing(String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Short class name plus the num extra, for example
        // ".service.IncommingRingingCallScreenService 5550101"; null once no started service is
        // left.
        return intent == null ? null : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("num");
    }

    String nextStopped() {
        Intent intent = shadowOf(app).getNextStoppedService();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void ringingScreenThenInCallScreenThenNone() {
        addContact("Alice", "555-0101");
        ring("5550101");
        // peek leaves the intent queued for nextStarted while the same intent is used to build the
        // service; startCommand runs with flags 0 and start ID 1.
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(".service.IncommingRingingCallScreenService 5550101", nextStarted());
        ServiceController<IncommingRingingCallScreenService> ringing =
                Robolectric.buildService(IncommingRingingCallScreenService.class, started).create().startCommand(0, 1);
        View screen = overlay();
        // The stored number 555-0101 matches the ringing 5550101, so the name line shows Alice and
        // the number line shows the digits as rung.
        assertEquals("Alice", text(screen, R.id.txv_ringingcall_name));
        assertEquals("5550101", text(screen, R.id.txv_ringingcall_number));
        screen.findViewById(R.id.btn_ringingcall_answer).performClick();
        assertEquals(1, CountingTelecomManager.accepted);

        // Answered: the ringing screen goes, the in-call screen shows the caller.
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        // OFFHOOK after RINGING stops the ringing service and starts the in-call one with the same
        // number.
        assertEquals(".service.IncommingRingingCallScreenService", nextStopped());
        // The controller is destroyed by hand because a recorded stop does not run the service's
        // teardown; this is what removes the overlay.
        ringing.destroy();
        assertNull(overlay());
        started = shadowOf(app).peekNextStartedService();
        assertEquals(".service.OffHookCallScreenService 5550101", nextStarted());
        ServiceController<OffHookCallScreenService> inCall =
                Robolectric.buildService(OffHookCallScreenService.class, started).create().startCommand(0, 2);
        assertEquals("Alice", text(overlay(), R.id.txv_layout_outgoingcall_phonenumber));

        // Hung up: both screens stop.
        setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // IDLE records a stop for both services, ringing first, even though the ringing one was
        // already stopped.
        assertEquals(".service.IncommingRingingCallScreenService", nextStopped());
        assertEquals(".service.OffHookCallScreenService", nextStopped());
        inCall.destroy();
        assertNull(overlay());
    }

    @Test
    public void declineEndsTheCallAndABlockedNumberIsEndedAtOnce() {
        // The block list is one string with each number followed by an underscore; its entry
        // 555-0101 blocks the incoming 5550101.
        app.getSharedPreferences("launchMarket", Context.MODE_PRIVATE).edit().putString("block", "5550999_555-0101_").commit();
        IncommingRingingCallScreenService blocked = Robolectric.buildService(IncommingRingingCallScreenService.class,
                new Intent().putExtra("num", "5550101")).create().startCommand(0, 1).get();
        // A blocked number ends the call and stops the service without showing an overlay.
        assertEquals(1, CountingTelecomManager.ended);
        assertTrue(shadowOf(blocked).isStoppedBySelf());
        assertNull(overlay());

        // 5550102 is not a contact, so the name line shows the number and the number line shows
        // unknown.
        Robolectric.buildService(IncommingRingingCallScreenService.class, new Intent().putExtra("num", "5550102"))
                .create().startCommand(0, 1);
        assertEquals("5550102", text(overlay(), R.id.txv_ringingcall_name));
        assertEquals("unknown", text(overlay(), R.id.txv_ringingcall_number));
        overlay().findViewById(R.id.btn_ringingcall_decline).performClick();
        // Decline ends the call, the second endCall in this test.
        assertEquals(2, CountingTelecomManager.ended);
    }

    /** Only a ringing broadcast starts watching; a call missed while ringing starts no in-call screen. */
    @Test
    public void receiverFollowsTheCallStates() {
        // An OFFHOOK state and broadcast with no ring before them, then IDLE, start nothing: only
        // a ringing broadcast makes the receiver act.
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        idle();
        setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(nextStarted());

        ring("5550101");
        assertEquals(".service.IncommingRingingCallScreenService 5550101", nextStarted());
        // Repeated RINGING starts no second ringing screen; IDLE without OFFHOOK then stops both
        // services and starts no in-call screen.
        setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");
        assertNull(nextStarted());
        setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(nextStarted());
        assertEquals(".service.IncommingRingingCallScreenService", nextStopped());
        assertEquals(".service.OffHookCallScreenService", nextStopped());

        // The next call, with a new receiver as the system makes for each broadcast: the last
        // call's listener is gone, so the ringing screen starts once.
        setCallState(TelephonyManager.CALL_STATE_RINGING, "5550202");
        // onReceive is called directly on a fresh receiver; the single start that follows shows
        // the earlier listener no longer reacts.
        new IncomingCallReceiver().onReceive(app, ringing("5550202"));
        idle();
        assertEquals(".service.IncommingRingingCallScreenService 5550202", nextStarted());
        assertNull(nextStarted());
    }
}
