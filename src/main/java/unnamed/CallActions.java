package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.TelecomManager;

/**
 * Actions of the call screens on the call in progress: the speakerphone through AudioManager, and
 * hanging up through TelecomManager.
 */
public class CallActions {

    public static void setSpeaker(Context context, boolean on) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * Ends the ringing or active call; needs the ANSWER_PHONE_CALLS permission.
     */
    public static void endCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.endCall();
    }
}
