/*
 * Robolectric tests of StartActivity, the first-run screen. They cover its permission requests,
 * the theme grid, the jump straight to MainActivity on later launches, and the theme-0 photo pick
 * and crop. The start test grants whatever the activity asks for and lets the overlay permission
 * through. It then waits for the grid's first preview image, draws the whole window into
 * target/start.png, and prints the permissions asked for, the visible texts and the theme count.
 * Other tests reuse MainActivityTest's helpers for preferences, permissions and the picker.
 */
package destiny.callerscreenid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import stubs.PhoneProviders;
import unnamed.FontUtils;

/** The first-run screen; start() is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        PhoneProviders.install();
    }

    /** Launches the app as the launcher does, grants what it asks, saves the screen as a PNG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Nothing has been granted yet, so the activity asks for its permissions during setup;
        // that request is read back on the next line.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, which is PERMISSION_GRANTED, so every permission is
        // reported as granted, in step with the shadow grant above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // Then the app opens the overlay settings screen; the user allows it there.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(activity).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);

        GridView grid = activity.findViewById(R.id.gv_theme);
        // Preview images arrive after setup, so the looper is pumped until the first cell has a
        // drawable; otherwise the PNG would show empty cells.
        MainActivityTest.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.img)).getDrawable() != null);
        View root = activity.getWindow().getDecorView();
        // The NATIVE graphics mode on this test makes drawing produce real pixels; the bitmap has
        // the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // The crop's output goes to external storage, so writing there is asked for too.
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        System.out.println("Asked for: " + String.join(", ", request.requestedPermissions));
        System.out.println("Screen: " + png.getAbsolutePath());
        System.out.println("Texts shown: " + texts);
        System.out.println("Theme grid: " + grid.getAdapter().getCount() + " themes");
        // One grid cell for each entry in FontUtils.themePreviews.
        assertEquals(FontUtils.themePreviews.length, grid.getAdapter().getCount());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A TextView that is hidden or empty is skipped; the else branch descends only into
        // groups, so texts are gathered depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Permissions granted before (no theme picked yet) still give the grid. */
    @Test
    public void gridShowsWhenPermissionsWereGrantedBefore() {
        StartActivity activity = MainActivityTest.startFirstRun();
        // No request is made, because startFirstRun granted everything first.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(FontUtils.themePreviews.length,
                ((GridView) activity.findViewById(R.id.gv_theme)).getAdapter().getCount());
    }

    /** A denied permission is asked for again until the user blocks the prompt. */
    @Test
    public void deniedPermissionsAreAskedAgainUntilBlocked() {
        // Built with nothing granted, so setup makes the first request.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // -1 is PERMISSION_DENIED, given for every permission asked.
        Arrays.fill(denied, -1);
        // While a rationale should be shown for READ_SMS, a denial makes the activity ask again
        // with a new request; once it should not, the prompt counts as blocked and the last
        // request stays the same object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                "android.permission.READ_SMS", true);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(request, again);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                "android.permission.READ_SMS", false);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, denied);
        assertSame(again, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void laterLaunchesGoStraightToMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("launchMarket", 0).edit()
                .putBoolean("start", true).commit();
        MainActivityTest.grantAll();
        // With start set and everything granted, StartActivity starts MainActivity and finishes
        // itself instead of showing the grid.
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Theme 0: pick an image (9162), crop it (6709); the photo is the main screen's background. */
    @Test
    public void themeZeroPicksAndCropsAPhoto() {
        StartActivity activity = MainActivityTest.startFirstRun();
        // Only the file's URI is used, handed back as the picker's result.
        Uri photo = Uri.fromFile(new File("photo.png"));
        Intent crop = MainActivityTest.pickPhoto(activity, photo);
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop is answered with its own output URI, which becomes uriphoto and leads straight
        // on to MainActivity.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        assertEquals(output.toString(), MainActivityTest.prefs().getString("uriphoto", ""));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(30, ((ImageView) mainActivity.findViewById(R.id.img_bgr)).getImageAlpha());
    }

    @Test
    public void cropErrorShowsItsMessage() {
        StartActivity activity = MainActivityTest.startFirstRun();
        Intent crop = MainActivityTest.pickPhoto(activity, Uri.fromFile(new File("photo.png")));
        // 404 is neither RESULT_OK nor RESULT_CANCELED; with an error extra, the toast shows the
        // exception's message and uriphoto stays unset.
        shadowOf(activity).receiveResult(crop, 404,
                new Intent().putExtra("error", new IllegalStateException("Cannot read the image")));
        assertEquals("Cannot read the image", ShadowToast.getTextOfLatestToast());
        assertEquals("", MainActivityTest.prefs().getString("uriphoto", ""));
    }
}
