/*
 * Finds the first Google account on the device and starts a phone call to a number from the held
 * Activity.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Dialer {

    Activity activity;

    public Dialer(Activity activity) {

        this.activity = activity;
    }

    /**
     * Returns the first account of type "com.google", or null when there is none.
     */
    public static Account findGoogleAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    public void callNumber(String number) {

        // The trimmed number is URI-encoded so characters such as "#" survive in the tel: URI,
        // e.g. "12#" becomes "tel:12%23".
        String uri = "tel:" + Uri.encode(number.trim());

        // The CALL action dials at once instead of opening the dialer, and it needs the CALL_PHONE
        // permission.
        Intent intent = new Intent("android.intent.action.CALL");

        intent.setData(Uri.parse(uri));

        this.activity.startActivity(intent);
    }
}
