/*
 * Shows a screen for outgoing calls. An outgoing-call broadcast stores the dialed number in the
 * launchMarket preferences under PHONE_NUMBER and registers a call-state listener. When the call
 * goes off-hook, the listener starts OutGoingCallService with the stored number. When the call
 * returns to idle, the listener unregisters itself and stops the service 2500 ms later. A ringing
 * report blocks the off-hook start until the next idle, so answering an incoming call does not
 * show the outgoing screen.
 */
package destiny.callerscreenid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import destiny.callerscreenid.service.OutGoingCallService;

public class OutgoingCallReceiver extends BroadcastReceiver {
    /**
     * The one listener watching the call states; the system makes a new receiver for each
     * broadcast, so it is kept here to be replaced and removed.
     */
    private static PhoneStateListener listener;
    private Context context;
    private String phoneNumber;
    private int lastState = -1;
    /**
     * Cleared by a ringing report and set again by idle.
     */
    boolean outgoingAllowed = true;
    /**
     * False from the service start until idle schedules its stop, so a second off-hook report
     * cannot start it again.
     */
    boolean serviceIdle = true;
    private Intent callIntent;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            if (context != null) {
            	this.context = context;
            	prefs = this.context.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
            	prefsEditor = prefs.edit();
            	TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            	phoneNumber = "";
            	phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            	// The listener reads the number back from the preferences when the call goes
            	// off-hook, using JANE DOE if none was stored; commit writes it synchronously.
            	prefsEditor.putString("PHONE_NUMBER", phoneNumber);
            	prefsEditor.commit();
            	Log.e("BINH", "EXTRA_PHONE_NUMBER: " + phoneNumber);
            	// Each outgoing call broadcast replaces the listener of an earlier call, which idle
            	// removes once its screen is stopped.
            	if (listener != null) {
            		telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
            	}
            	listener = new CallStateListener();
            	telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (context != null) {
            	if(TelephonyManager.CALL_STATE_RINGING == state && lastState != TelephonyManager.CALL_STATE_RINGING) {
            		outgoingAllowed = false;
            	} else if (TelephonyManager.CALL_STATE_OFFHOOK == state && lastState != TelephonyManager.CALL_STATE_OFFHOOK && serviceIdle && outgoingAllowed) {
                    callIntent = new Intent(OutgoingCallReceiver.this.context, OutGoingCallService.class);
                    phoneNumber = prefs.getString("PHONE_NUMBER", "JANE DOE");
                    Log.e("BINH", "incomingNumber: " + phoneNumber);
                    callIntent.putExtra("num", phoneNumber);
                    context.startService(callIntent);
                    lastState = TelephonyManager.CALL_STATE_OFFHOOK;
                    serviceIdle = false;
                } else if(TelephonyManager.CALL_STATE_IDLE == state && !serviceIdle) {
                	outgoingAllowed = true;
	                serviceIdle = true;
	                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this,
	                        PhoneStateListener.LISTEN_NONE);
	        		callIntent = new Intent(OutgoingCallReceiver.this.context, OutGoingCallService.class);
	                new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							context.stopService(callIntent);
							lastState = -1;
						}
					}, 2500);
	            } else if (TelephonyManager.CALL_STATE_IDLE == state) {
	            	outgoingAllowed = true;
	            }
            }
            // Stored outside the context check, so reports ignored for a null context still update
            // it.
            lastState = state;	
        }
    }
}
