/*
 * Keeps one keyguard manager and one keyguard lock in static fields that every caller shares.
 * initLock must run first, since it creates the lock that setKeyguardEnabled later disables or
 * re-enables.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardUtils {

    private static KeyguardManager.KeyguardLock lock = null;
    private static KeyguardManager manager = null;

    public static void initLock(Context context) {

        manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (manager!= null){

            // The lock is created only when the keyguard service was found; otherwise lock stays
            // null.
            lock = manager.newKeyguardLock("IN");
        }
    }

    public static void setKeyguardEnabled(boolean status){
        // True re-enables the keyguard through the shared lock, and false disables it.
        if(status) {
            if (lock != null){
                lock.reenableKeyguard();
            }
        }
        else {
            if (manager!= null){
                lock.disableKeyguard();
            }
        }
    }

}
