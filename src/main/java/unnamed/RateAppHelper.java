/*
 * Decides when to offer a rate-this-app dialog and builds it, keeping three flags in a preferences
 * file named after the package. checkRateDialog is the entry point: it clears the first-launch
 * flag and then shows the dialog, unless "don't show" was saved or the delay since the last
 * showing has not passed. In the dialog, any rating opens the store link and stops all later
 * prompts, "never" stops them without opening anything, and "later" only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.R;

public class RateAppHelper {
    private static String firstLaunchKey = "first_launch_pref";
    private static String dontShowKey = "dont_show_pref";
    private static String lastLaunchKey = "last_launch_pref";
    private static String packageName = "";

    /**
     * With a delay of 0, the time check in checkRateDialog always passes, so the dialog appears on
     * every call until "don't show" is stored.
     */
    private static long launchDelay = 0;

    public static long getLastLaunch(Context context) {
        // The stored value defaults to 0 when nothing has been saved, so the first check passes.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getLong(lastLaunchKey, 0);
    }

    public static void checkRateDialog(final Context context) {
        packageName = context.getPackageName();

        if (isFirstLaunch(context)) {
            setFirstLaunch(context, false);
        }

        if (!isDontShow(context) && System.currentTimeMillis() >= (getLastLaunch(context) + launchDelay)) {
            // The time is saved before the dialog is shown, so the next check measures from this
            // showing.
            setLastLaunch(context, System.currentTimeMillis());
            showRateDialog(context);
        }
    }

    public static void setLastLaunch(Context context, long launch) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(lastLaunchKey, launch).commit();
    }

    public static void setDontShow(Context context, boolean isDontShow) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(dontShowKey, isDontShow).commit();
    }

    public static boolean isDontShow(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(dontShowKey, false);
    }

    public static void showRateDialog(final Context context) {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.app_rate);

        RatingBar rate = dialog.findViewById(R.id.rate_now);

        TextView rateNever = dialog.findViewById(R.id.rate_never);

        TextView rateLater = dialog.findViewById(R.id.rate_later);

        rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The flag is stored before the store link is tried, so even a failed launch ends
                // future prompts.
                setDontShow(context, true);

                try {
                    Uri uri = Uri.parse(AdConfig.playStoreUrl);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        context.startActivity(goToMarket);
                        // The dialog closes only when the store activity started; when no app can
                        // handle the link, a toast appears and the dialog stays open.
                        dialog.dismiss();

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Unable to find market app",
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {

                }
            }
        });

        rateNever.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDontShow(context, true);
                dialog.dismiss();
            }
        });

        rateLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void setFirstLaunch(Context context, boolean isFirstLaunch) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(firstLaunchKey, isFirstLaunch).commit();
    }

    public static boolean isFirstLaunch(Context context) {
        // The value defaults to true when nothing has been saved, so the first checkRateDialog
        // call writes false.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(firstLaunchKey, true);
    }
}
