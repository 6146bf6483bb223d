/*
 * Checks, under Robolectric, that a dialled number starts the outgoing-call screen service only
 * when the line next goes off-hook after that dial. dial hands the outgoing-call intent to a fresh
 * receiver and drains the main looper. setCallState and idle, shared from the incoming-call test,
 * move the phone through ringing, off-hook and idle, and the test then reads which services were
 * started.
 */
package destiny.callerscreenid.broadcast;

import static destiny.callerscreenid.broadcast.IncomingCallReceiverTest.idle;
import static destiny.callerscreenid.broadcast.IncomingCallReceiverTest.setCallState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallReceiverTest {

    /** The system makes a new receiver for each broadcast (Robolectric would reuse one). */
    static void dial(String number) {
        // onReceive is called directly with the application context, so the intent carries only
        // the action and the number extra.
        new OutgoingCallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        // Drains queued main-looper work so anything the receiver posted has run before the caller
        // changes the call state.
        idle();
    }

    /** An incoming call answered while the listener watches gets no outgoing screen; each next dialled call gets one. */
    @Test
    public void onlyADialledCallGoingOffHookStartsTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        dial("5550101");
        // A ringing state between the dial and off-hook makes this an answered incoming call, so
        // the earlier dialled 5550101 must not produce a screen.
        setCallState(TelephonyManager.CALL_STATE_RINGING, "5550202");
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // After the whole incoming call, ending in idle, no service start is queued.
        assertNull(shadowOf(app).getNextStartedService());

        dial("5550303");
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        Intent started = shadowOf(app).getNextStartedService();
        // The service intent carries the latest dialled number, 5550303, under the "num" extra.
        assertEquals("5550303", started.getStringExtra("num"));
        // Exactly one start per dialled call going off-hook.
        assertNull(shadowOf(app).getNextStartedService());

        setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Having shown one dialled call must not stop the next dialled call from getting its own
        // screen.
        dial("5550404");
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertEquals("5550404", shadowOf(app).getNextStartedService().getStringExtra("num"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
