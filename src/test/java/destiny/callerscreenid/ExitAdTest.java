/*
 * Robolectric tests of the exit activity, Exit_Ad. They borrow a MainActivityTest instance for
 * setup and teardown, so preferences, the static promoted-app lists and the local server are reset
 * the same way as for the main screen. Several tests open the exit screen more than once in one
 * process. They check the rate dialog's show-or-stop rules through ShadowDialog.getLatestDialog():
 * when an opening shows no dialog, the latest dialog stays the same object. The grid tests first
 * let MainActivity fetch eight apps from the local server, then check the links that taps and
 * buttons open, with and without a network.
 */
package destiny.callerscreenid;

import static destiny.callerscreenid.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import destiny.callerscreenid.splash.Exit_Ad;
import unnamed.AdConfig;

/** The exit screen: rate dialog, promoted-app grid, rate, Yes and No. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdTest {
    /**
     * A plain instance that JUnit does not run, so its setUp and tearDown are called by hand
     * below; its static helpers are used directly.
     */
    private final MainActivityTest main = new MainActivityTest();

    @Before
    public void setUp() {
        main.setUp();
    }

    @After
    public void tearDown() {
        main.tearDown();
    }

    /**
     * Each call makes a new activity and takes it to resumed with no intent extras, so a rate
     * dialog that is still allowed shows again as a new object.
     */
    private static Exit_Ad openExit() {
        return Robolectric.buildActivity(Exit_Ad.class).setup().get();
    }

    /** Back on the main screen opens the exit screen; a rating opens the store and stops the dialog. */
    @Test
    public void backOpensExitAndARatingStopsTheRateDialog() {
        MainActivity mainActivity = MainActivityTest.launchMain(1).get();
        // The exit screen is not built directly: it is found as the intent MainActivity started on
        // back, then built from that same intent.
        mainActivity.onBackPressed();
        Intent intent = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(Exit_Ad.class.getName(), intent.getComponent().getClassName());
        Exit_Ad exit = Robolectric.buildActivity(Exit_Ad.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rate_now)).setRating(4);
        // Setting a rating of 4 on the bar is enough, with no button press, to open
        // AdConfig.playStoreUrl and close the dialog.
        assertEquals(AdConfig.playStoreUrl, nextStarted(exit));
        assertFalse(dialog.isShowing());
        // A fresh exit screen shows no new dialog: the latest dialog is still the rated one, so
        // the rating outlives the activity.
        openExit();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterClosesTheRateDialogAndNeverStopsIt() {
        openExit();
        Dialog first = ShadowDialog.getLatestDialog();
        // Later only closes the dialog, so the next opening shows a new one; Never closes it, and
        // the third opening shows none, as the latest stays the second.
        first.findViewById(R.id.rate_later).performClick();
        assertFalse(first.isShowing());
        openExit();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.findViewById(R.id.rate_never).performClick();
        assertFalse(second.isShowing());
        openExit();
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    /** Online: the fetched apps; a tap opens its link, rate the first app's account link. */
    @Test
    public void onlineGridOpensLinksAndYesNoWork() throws Exception {
        MainActivityTest.startServer();
        MainActivityTest.launchMain(1);
        // The fetch runs off the main thread; waitFor pumps the main looper until all eight apps
        // reach the static cache, or fails.
        MainActivityTest.waitFor(() -> MainActivity.cachedApps.size() == 8);
        Exit_Ad exit = openExit();
        GridView grid = exit.findViewById(R.id.list_exit);
        assertEquals(8, grid.getAdapter().getCount());
        // The name is read from the adapter's own view at position 2, so the link check does not
        // depend on which app the grid puts there.
        TextView name = grid.getAdapter().getView(2, null, grid).findViewById(R.id.appname1);
        grid.performItemClick(null, 2, 2);
        assertEquals("https://example.com/app/" + name.getText(), nextStarted(exit));
        // Rate opens the account link of App1, the first app in the fetched list, not that of the
        // tapped app.
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("https://example.com/dev/App1", nextStarted(exit));

        exit.findViewById(R.id.btnno).performClick();
        Intent back = shadowOf(exit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // No must bring back MainActivity with FLAG_ACTIVITY_CLEAR_TOP among its flags; Yes only
        // finishes the exit activity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(exit.isFinishing());
    }

    /** The saved list: online a tap opens the tapped app; offline taps open nothing, rate asks for a connection. */
    @Test
    public void offlineGridShowsTheSavedList() throws Exception {
        MainActivityTest.startServer();
        MainActivityTest.launchMain(1);
        MainActivityTest.waitFor(() -> MainActivity.cachedApps.size() == 8);
        // A later start of the app, offline: only the saved list is left.
        MainActivity.cachedApps.clear();
        // Both static lists are emptied, so the grid can only draw from what the earlier fetch
        // saved.
        MainActivity.shuffledApps.clear();
        Exit_Ad online = openExit();
        GridView saved = online.findViewById(R.id.list_exit);
        TextView name = saved.getAdapter().getView(2, null, saved).findViewById(R.id.appname1);
        // With the network still up, a tap on the saved list opens the tapped app's link just as
        // the fetched grid does.
        saved.performItemClick(null, 2, 2);
        assertEquals("https://example.com/app/" + name.getText(), nextStarted(online));
        ConnectivityManager cm = MainActivityTest.app().getSystemService(ConnectivityManager.class);
        // No active network makes the app see itself offline; the grid must still hold all eight
        // saved apps.
        shadowOf(cm).setActiveNetworkInfo(null);
        Exit_Ad exit = openExit();
        GridView grid = exit.findViewById(R.id.list_exit);
        assertEquals(8, grid.getAdapter().getCount());
        // The tap must start nothing: the null check after rate reads the next started activity,
        // so it covers both the tap and the rate press.
        grid.performItemClick(null, 0, 0);
        exit.findViewById(R.id.btnRate).performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        // Offline, rate starts nothing and only shows this toast.
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
    }
}
