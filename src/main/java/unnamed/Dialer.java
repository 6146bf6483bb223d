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
     * Returns the first account of type com.google, or null when there is none.
     */
    public static Account findGoogleAccount(AccountManager paramAccountManager) {
        Account localAccount2;
        Account[] arrayOfAccount = paramAccountManager.getAccountsByType("com.google");
        Account localAccount1;
        if (arrayOfAccount.length > 0) {
            localAccount2 = arrayOfAccount[0];
            localAccount1 = localAccount2;
        } else {
            localAccount1 = null;
        }
        return localAccount1;
    }

    public void callNumber(String number) {

        // The number is trimmed and URI-encoded before going into a tel: URI. ACTION_CALL needs
        // the CALL_PHONE permission, and startActivity throws without it.
        String str = "tel:" + Uri.encode(number.trim());

        Intent localIntent = new Intent("android.intent.action.CALL");

        localIntent.setData(Uri.parse(str));

        this.activity.startActivity(localIntent);
    }
}
