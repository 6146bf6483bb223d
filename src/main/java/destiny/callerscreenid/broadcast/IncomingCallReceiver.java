/*
 * Shows caller screens for an incoming call. A phone-state broadcast in the ringing state
 * registers a call-state listener. The listener starts IncommingRingingCallScreenService with the
 * number when the phone rings, swaps it for OffHookCallScreenService when the call is answered,
 * and stops the services and unregisters itself on idle. As an inner class, the listener reads and
 * writes the context, callRinging, phoneNumber and lastState of the receiver instance that created
 * it, while the static listener is shared by all receiver instances.
 */
package destiny.callerscreenid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import destiny.callerscreenid.service.IncommingRingingCallScreenService;
import destiny.callerscreenid.service.OffHookCallScreenService;

public class IncomingCallReceiver extends BroadcastReceiver {
    /**
     * The one listener watching the call states; the system makes a new receiver for each
     * broadcast, so it is kept here to be replaced and removed.
     */
    private static PhoneStateListener listener;
    /**
     * Set in onReceive; while it is null the listener ignores every state report.
     */
    private Context context;
    /**
     * True from a ringing report until the next idle; off-hook and idle are acted on only while it
     * is set.
     */
    private boolean callRinging = false;
    private boolean stopImmediately = true;
    private String phoneNumber;
    /**
     * Last state reported to the listener, -1 before any, so a repeated report of the same state
     * is not acted on twice.
     */
    private int lastState = -1;

    Intent callIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the ringing phase of a phone-state broadcast sets up a listener; later states of
        // the same call reach that listener instead.
        if (intent.getAction().equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            if(!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                try {
                    this.context = context;
                    callRinging = false;
                    phoneNumber = "";
                    phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

                    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Each ringing broadcast replaces the listener of an earlier one, which idle
                    // removes, so one listener at most follows the call.
                    if (listener != null) {
                        telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
                    }
                    listener = new CallStateListener();
                    telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                } catch (Exception e) {

                }
            }
        }
    }

    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.e("BINH", "NUMBER " + incomingNumber);
            if (context != null) {
                // Starts the ringing screen once per ringing phase, so for RINGING followed by
                // RINGING it starts only on the first report.
                if (TelephonyManager.CALL_STATE_RINGING == state && lastState != TelephonyManager.CALL_STATE_RINGING) {
                    Log.e("BINH", "NUMBER CALL_STATE_RINGING");
                    phoneNumber = incomingNumber;
                    callIntent = new Intent(context, IncommingRingingCallScreenService.class);
                    callIntent.putExtra("num", phoneNumber);
                    context.startService(callIntent);
                    callRinging = true;

                } else if (TelephonyManager.CALL_STATE_OFFHOOK == state && lastState != TelephonyManager.CALL_STATE_OFFHOOK && callRinging) {
                    Log.e("BINH", "NUMBER CALL_STATE_OFFHOOK");
                    callIntent = new Intent(context, IncommingRingingCallScreenService.class);
                    context.stopService(callIntent);
                    callIntent = new Intent(context, OffHookCallScreenService.class);
                    callIntent.putExtra("num", phoneNumber);
                    context.startService(callIntent);

                } else if ((TelephonyManager.CALL_STATE_IDLE == state) && callRinging) {
                    callRinging = false;
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this,
                            PhoneStateListener.LISTEN_NONE);
                    Log.e("BINH", "NUMBER CALL_STATE_IDLE");
                    if (stopImmediately) {
                        callIntent = new Intent(context, IncommingRingingCallScreenService.class);
                        context.stopService(callIntent);
                        callIntent = new Intent(context, OffHookCallScreenService.class);
                        context.stopService(callIntent);
                        lastState = -1;
                    } else {
                        callIntent = new Intent(context, IncommingRingingCallScreenService.class);
                        context.stopService(callIntent);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callIntent = new Intent(context, OffHookCallScreenService.class);
                                context.stopService(callIntent);
                                lastState = -1;
                                stopImmediately = true;
                            }
                        }, 2500);
                    }
                }
                // Recorded after every report handled with a context, so the next callback can
                // compare against it.
                lastState = state;
            }
        }
    }
}
