/*
 * Robolectric tests of MainActivity, plus static helpers that ExitAdTest and StartActivityTest
 * reuse. The "launchMarket" preferences drive start-up: launchMain sets the start flag and a theme
 * and grants every permission in PERMISSIONS, so the main screen opens directly. Promoted apps
 * come from AppListServer, which serves a JSON file of eight apps on a local port, with
 * AdConfig.jsonDataUrl pointed at it. setUp saves that URL and clears the static app lists;
 * tearDown stops the server and puts the URL back. Tests that depend on background work pump the
 * main looper through waitFor, since results are posted there.
 */
package destiny.callerscreenid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.AppListServer;
import stubs.PhoneProviders;
import unnamed.AdConfig;
import unnamed.ContactListFragment;
import unnamed.FavoriteFragment;
import unnamed.KeypadFragment;
import unnamed.RecentCallsFragment;
import unnamed.SettingsFragment;
import unnamed.TextFontsFragment;
import unnamed.ThemeFragment;

/** The main screen's jobs: tabs, background themes, font, rate, info and the promoted apps. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Granted by grantAll before a screen is built, so the activities find these permissions held;
     * gridShowsWhenPermissionsWereGrantedBefore relies on this to see no permission request.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_CONTACTS",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static so the static startServer can set it and tearDown can stop it; it stays null in tests
     * that start no server.
     */
    static AppListServer server;
    private String jsonDataUrl;

    @Before
    public void setUp() {
        PhoneProviders.install();
        // Saved so tearDown can restore it after startServer has pointed it at the local server.
        jsonDataUrl = AdConfig.jsonDataUrl;
        // The app keeps its promoted-app lists in static fields; each test starts as a new process.
        MainActivity.cachedApps.clear();
        MainActivity.shuffledApps.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
            server = null;
        }
        AdConfig.jsonDataUrl = jsonDataUrl;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is private mode; the tests read and write keys such as start, theme, textfont,
        // uriphoto and index_task in this file.
        return app().getSharedPreferences("launchMarket", 0);
    }

    static void grantAll() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    static void idle() {
        // Runs only the main-looper tasks already due, without advancing the clock; work posted
        // with a delay needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (background tasks post their results to it). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, each advancing the looper clock by 20 ms and sleeping 20 ms of real
        // time, about 8 seconds in all; the real sleep gives background threads time to do their
        // network work.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails right here with the condition still
        // false.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The start flag is left unset, so StartActivity stays on its first-run theme grid;
     * permissions are granted first, so it makes no permission request.
     */
    static StartActivity startFirstRun() {
        grantAll();
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static ActivityController<MainActivity> launchMain(int theme) {
        grantAll();
        // The start flag makes StartActivity skip the first-run screen, and theme picks the main
        // background; most tests use 1.
        prefs().edit().putBoolean("start", true).putInt("theme", theme).commit();
        // Returns the controller rather than the activity, so a test can reach the activity again
        // after it is recreated.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static Fragment shown(MainActivity main) {
        // The fragment placed in the main frame by the last tab or settings row.
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    static void tab(MainActivity main, int radioId) {
        main.findViewById(radioId).performClick();
        // Fragment changes are posted to the main looper, so it runs before the caller checks
        // which fragment is shown.
        idle();
    }

    static int backgroundRes(MainActivity main) {
        // The resource ID the background drawable was created from, compared with R.drawable
        // constants to tell which theme is drawn.
        return shadowOf(main.findViewById(R.id.rl_main).getBackground()).getCreatedFromResId();
    }

    /** Picks theme 0 in the activity's theme grid and answers the image picker; returns the crop request. */
    static Intent pickPhoto(Activity activity, Uri photo) {
        ((GridView) activity.findViewById(R.id.gv_theme)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9162, pick.requestCode);
        // Answering the picker with RESULT_OK and the photo's URI makes the activity start the
        // crop request at once, read on the next line.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        return crop.intent;
    }

    /** The promoted-app server stand-in on a free localhost port, serving eight apps. */
    static AppListServer startServer() throws Exception {
        Path data = Files.createTempDirectory(Paths.get("target"), "apps").resolve("apps.json");
        // Port 0 asks for any free port; the real one, from port(), goes into the icon URLs and
        // the list URL.
        server = AppListServer.start(0, data);
        String base = "http://localhost:" + server.port();
        StringBuilder json = new StringBuilder("{\"data\":[");
        // Builds {"data":[...]} with eight apps. App N gets the name AppN, app and account links
        // ending in AppN, and an icon at /icons/N.png on the local server.
        for (int i = 1; i <= 8; i++) {
            // A comma goes before every entry but the first, so the array stays valid JSON.
            json.append(i > 1 ? "," : "").append("{\"app_name\":\"App").append(i)
                    .append("\",\"app_link\":\"https://example.com/app/App").append(i)
                    .append("\",\"account_link\":\"https://example.com/dev/App").append(i)
                    .append("\",\"app_icon\":\"").append(base).append("/icons/").append(i).append(".png\"}");
        }
        Files.write(data, json.append("]}").toString().getBytes("UTF-8"));
        // Points the app's fetch at the served file; tearDown restores the old URL.
        AdConfig.jsonDataUrl = base + "/apps.json";
        return server;
    }

    static String nextStarted(Activity activity) {
        // The data URI of the next activity started; if nothing was started, this throws
        // NullPointerException, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** A theme picked on the first-run screen, then each of the five tabs. */
    @Test
    public void pickedThemeOpensMainOnRecentsAndEveryTabWorks() {
        StartActivity start = startFirstRun();
        ((GridView) start.findViewById(R.id.gv_theme)).performItemClick(null, 2, 2);
        // Tapping position 2 saves theme 2 and starts MainActivity, which is built here from that
        // same intent.
        assertEquals(2, prefs().getInt("theme", -1));
        Intent next = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The recents tab opens first, and theme 2 draws theme_green.
        assertTrue(((RadioButton) main.findViewById(R.id.rdb_activity_main__recents)).isChecked());
        assertTrue(shown(main) instanceof RecentCallsFragment);
        assertEquals(R.drawable.theme_green, backgroundRes(main));

        // Recents comes last, so switching away from it and back is covered; each fragment must
        // also have built its view.
        int[] tabs = {R.id.rdb_activity_main__favorite, R.id.rdb_activity_main__contacts,
                R.id.rdb_activity_main__keypad, R.id.rdb_activity_main__settings,
                R.id.rdb_activity_main__recents};
        Class<?>[] fragments = {FavoriteFragment.class, ContactListFragment.class, KeypadFragment.class,
                SettingsFragment.class, RecentCallsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(main, tabs[i]);
            assertEquals(fragments[i], shown(main).getClass());
            assertNotNull(shown(main).getView());
        }
    }

    /** Opened with a number: contacts shows, and the other tabs still have their fragments. */
    @Test
    public void openedWithANumberShowsContactsThenEachTab() {
        grantAll();
        // Same preferences as launchMain, set by hand because this activity needs its own intent
        // carrying the num extra.
        prefs().edit().putBoolean("start", true).putInt("theme", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("num", "5550101")).setup().get();
        // Runs posted work so the fragment chosen for the number is in place before the check.
        idle();
        assertTrue(shown(main) instanceof ContactListFragment);
        tab(main, R.id.rdb_activity_main__recents);
        assertTrue(shown(main) instanceof RecentCallsFragment);
    }

    /** The call background row opens the picker as the theme row does; 0 takes a photo. */
    @Test
    public void backgroundRowsTakeAPhotoOrChangeTheTheme() {
        // The controller is kept because the crop result recreates the activity; controller.get()
        // then returns the new one, as assertNotSame shows.
        ActivityController<MainActivity> controller = launchMain(1);
        MainActivity main = controller.get();
        tab(main, R.id.rdb_activity_main__settings);
        // The call background row in settings opens ThemeFragment, whose theme grid pickPhoto then
        // drives.
        main.findViewById(R.id.rl_bgr_call).performClick();
        idle();
        assertTrue(shown(main) instanceof ThemeFragment);
        Intent crop = pickPhoto(main, Uri.fromFile(new File("photo.png")));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop request is answered with its own output URI, which must then be saved as
        // uriphoto.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        idle();
        assertEquals(output.toString(), prefs().getString("uriphoto", ""));
        MainActivity withPhoto = controller.get();
        assertNotSame(main, withPhoto);
        // The photo is drawn blurred and faint (alpha 30) over the theme's background.
        assertEquals(30, ((ImageView) withPhoto.findViewById(R.id.img_bgr)).getImageAlpha());

        // The dark theme row opens the theme grid again; position 3 saves theme 3 and draws
        // theme_purple.
        withPhoto.findViewById(R.id.rl_theme_dark).performClick();
        idle();
        ((GridView) withPhoto.findViewById(R.id.gv_theme)).performItemClick(null, 3, 3);
        idle();
        assertEquals(3, prefs().getInt("theme", -1));
        // Read through the controller, so the check holds even if picking the theme recreated the
        // activity.
        assertEquals(R.drawable.theme_purple, backgroundRes(controller.get()));
    }

    @Test
    public void pickedFontIsSavedAndDrawn() {
        MainActivity main = launchMain(1).get();
        tab(main, R.id.rdb_activity_main__settings);
        main.findViewById(R.id.rl_txt_font).performClick();
        idle();
        assertTrue(shown(main) instanceof TextFontsFragment);
        ((ListView) main.findViewById(R.id.lv_textfont)).performItemClick(null, 1, 1);
        idle();
        assertEquals("fonts/ios-light.otf", prefs().getString("textfont", ""));
        assertTrue(shown(main) instanceof SettingsFragment);
        TextView title = main.findViewById(R.id.tv_setting);
        assertEquals("fonts/ios-light.otf",
                shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        MainActivity main = launchMain(1).get();
        tab(main, R.id.rdb_activity_main__settings);
        // checkActivities(true) makes startActivity fail for any intent that no activity resolves,
        // so only URIs registered through answer can open.
        shadowOf(app()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=destiny.callerscreenid";
        String market = "market://details?id=destiny.callerscreenid";
        // With only the web URI resolvable, rate falls back to it; once the market URI resolves
        // too, rate opens the market URI.
        answer(web);
        main.findViewById(R.id.rl_rate).performClick();
        assertEquals(web, nextStarted(main));
        answer(market);
        main.findViewById(R.id.rl_rate).performClick();
        assertEquals(market, nextStarted(main));
    }

    private static void answer(String uri) {
        // A ResolveInfo with a made-up package and activity name; the package manager only needs
        // some match for the view intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.ViewActivity";
        shadowOf(app().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void infoOpensTheSite() {
        MainActivity main = launchMain(1).get();
        tab(main, R.id.rdb_activity_main__settings);
        main.findViewById(R.id.ll_info).performClick();
        // The info row opens AdConfig.siteUrl.
        assertEquals(AdConfig.siteUrl, nextStarted(main));
    }

    /** Online: the list is fetched and kept, the app's name reported once. */
    @Test
    public void promotedAppsAreFetchedAndKeptOnline() throws Exception {
        startServer();
        MainActivity main = launchMain(1).get();
        // Waits both for the cache and for one reported name; the report list is checked again
        // after a second launch.
        waitFor(() -> MainActivity.cachedApps.size() == 8 && server.reportedNames().size() == 1);
        // The cache keeps the server's order, so App1 comes first; shuffledApps must also hold
        // eight apps.
        assertEquals("App1", MainActivity.cachedApps.get(0).getName());
        assertEquals(8, MainActivity.shuffledApps.size());
        // The first six go under the main key, the whole list under the grid key.
        assertEquals(6, MainActivity.loadAppList(main, MainActivity.APP_LIST_MAIN_KEY).size());
        assertEquals(8, MainActivity.loadAppList(main, MainActivity.APP_GRID_BACK_KEY).size());
        // The value "1" under gm in the AdConfig.callerScreenIdLabel preferences goes with the
        // single report; the relaunch below must not add a second one.
        assertEquals("1", main.getSharedPreferences(AdConfig.callerScreenIdLabel, 0).getString("gm", ""));
        // The tab is still saved in "launchMarket" after the name is reported.
        tab(main, R.id.rdb_activity_main__contacts);
        // Contacts is saved as tab index 1 under index_task.
        assertEquals(1, prefs().getInt("index_task", -1));

        // A second MainActivity in the same process; the real sleep gives any report thread time
        // to run before the list is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        idle();
        assertEquals(Arrays.asList("Caller Screen ID"), server.reportedNames());
    }

    /** Offline nothing is fetched or saved; a network change fetches the list later. */
    @Test
    public void promotedAppsWaitForTheNetwork() throws Exception {
        startServer();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored after the offline launch.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = launchMain(1).get();
        // Sleep and idle give a fetch time to run if one had been started; none may run while
        // offline.
        Thread.sleep(300);
        idle();
        assertEquals(0, MainActivity.cachedApps.size());
        // null rather than an empty list: nothing was ever saved under the grid key.
        assertNull(MainActivity.loadAppList(main, MainActivity.APP_GRID_BACK_KEY));

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, a CONNECTIVITY_ACTION broadcast is what starts the fetch.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Advancing the looper clock five seconds lets work posted with a delay after the
        // broadcast run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> MainActivity.cachedApps.size() == 8);
        // A fetch started by a network change fills the cache but reports no name.
        assertTrue(server.reportedNames().isEmpty());
    }
}
