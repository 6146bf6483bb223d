/*
 * Shows a theme picker on first launch: on API 23 and later it requests six runtime permissions
 * and fills a grid of theme previews once they are granted. A chosen preview's position is stored
 * as "theme" in the "launchMarket" preferences read by MainActivity, which then opens; position 0
 * first has the user pick an image and crop it square, saved as "uriphoto". Once "start" is true,
 * later launches go straight to MainActivity.
 */
package destiny.callerscreenid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FontUtils;
import unnamed.ImageAdapter;

public class StartActivity extends BaseActivity {

    private GridView themeGrid;
    private TextView titleView;
    private ImageAdapter themeAdapter;
    private List<Integer> themeIds;
    private SharedPreferences.Editor prefsEditor;
    private Intent mainIntent;
    /**
     * Mirrors the "start" preference read in onCreate.
     */
    private boolean started = false;
    private SharedPreferences prefs;

    /**
     * For the custom photo, "start" becomes true only here, after a successful crop, so a
     * cancelled crop brings the picker back next launch.
     */
    private void onCropResult(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            this.prefsEditor.putString("uriphoto", Crop.getOutput(intent).toString());
            this.prefsEditor.putBoolean("start", true);
            Log.e("uri", Crop.getOutput(intent).toString());
            this.prefsEditor.commit();
            Toast.makeText(this, "Change Theme Success!", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Setting Theme Success!", Toast.LENGTH_SHORT).show();
            startActivity(this.mainIntent);
            overridePendingTransition(R.anim.anim_right_to_center, R.anim.anim_center_to_left);
            finish();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(intent).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same single-file scheme as MainActivity's cropper, sharing the "path" key, but the crop is
     * forced square.
     */
    private void startCrop(Uri uri) {
        File file = new File(this.prefs.getString("path", ""));
        if (file.exists()) {
            file.delete();
        }
        File cropFile = new File(Environment.getExternalStorageDirectory(),
                "samvale" + Calendar.getInstance().getTimeInMillis());
        this.prefsEditor.putString("path", cropFile.getPath());
        this.prefsEditor.commit();
        Crop.of(uri, Uri.fromFile(cropFile)).asSquare().start(this);
    }

    private void requestAppPermissions() {
        // Request code 1 is what onRequestPermissionsResult handles, and the order here fixes the
        // index of each result there.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS",
                        "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    private void initViews() {
        Typeface typeface = FontUtils.getTypeface(this);
        this.themeGrid = findViewById(R.id.gv_theme);
        this.titleView = findViewById(R.id.tv_title);
        this.titleView.setTypeface(typeface, Typeface.BOLD);
    }

    /**
     * Below API 23 this returns true; otherwise, without overlay rights, it opens the system
     * overlay settings for this package under request code 500 and returns false.
     */
    public boolean checkOverlayPermission() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri
                    .parse("package:" + getPackageName())), 500);
            granted = false;
        }
        return granted;
    }

    /**
     * All six permissions must be granted.
     */
    public boolean hasAllPermissions() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission
                (getApplicationContext(), "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission
                (getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * A picked image goes to cropping, and the crop result to onCropResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            startCrop(intent.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            onCropResult(resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.fragment_theme);
        this.prefs = getSharedPreferences("launchMarket", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.mainIntent = new Intent(this, MainActivity.class);
        this.started = this.prefs.getBoolean("start", false);
        // finish() does not return from onCreate, so the views and grid below are still set up for
        // this instance.
        if (this.started) {
            startActivity(this.mainIntent);
            finish();
        }
        initViews();
        this.themeIds = new ArrayList<>();
        // Grid positions match theme indexes: 0 is the custom photo and n uses MainActivity's
        // FontUtils.backgrounds[n - 1].
        for (int themeId : FontUtils.themePreviews) {
            this.themeIds.add(themeId);
        }
        this.themeAdapter = new ImageAdapter(this, R.layout.item_theme, this.themeIds);
        // On API 23 and later the grid stays empty until all runtime permissions are granted,
        // here when they already were, otherwise in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasAllPermissions()) {
            this.themeGrid.setAdapter(this.themeAdapter);
        }
        if (!hasAllPermissions()) {
            requestAppPermissions();
        }
        this.themeAdapter.notifyDataSetChanged();
        this.themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position is saved as the theme index; 0 means a custom photo, which
                // goes through pick and crop before MainActivity opens, and only a finished crop
                // marks the start as done.
                StartActivity.this.prefsEditor.putInt("theme", position);
                // Themes other than 0 are final at once, so "start" is set true immediately.
                StartActivity.this.prefsEditor.putBoolean("start", position != 0);
                StartActivity.this.prefsEditor.commit();
                if (position == 0) {
                    Crop.pickImage(StartActivity.this);
                } else {
                    Toast.makeText(StartActivity.this, "Setting Theme Success!", Toast.LENGTH_SHORT).show();
                    StartActivity.this.startActivity(StartActivity.this.mainIntent);
                    StartActivity.this.overridePendingTransition(R.anim.anim_right_to_center, R.anim
                            .anim_center_to_left);
                    StartActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Assumes six results in the same order as requestAppPermissions; fewer entries
                // would throw on the index reads.
                if (grantResults.length > 0) {
                    boolean contactsGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean audioGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorageGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean smsGranted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean phoneStateGranted = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorageGranted = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    if (contactsGranted && audioGranted && readStorageGranted && smsGranted && phoneStateGranted
                            && writeStorageGranted) {
                        // With everything granted, the overlay permission is asked next, and the
                        // grid receives its adapter.
                        checkOverlayPermission();
                        this.themeGrid.setAdapter(this.themeAdapter);
                        return;
                    } else if (hasAllPermissions()) {
                        return;
                    } else {
                        // Asks again while a denied permission may still be asked for; once the
                        // user blocks the prompt, the system denies at once and asking would loop.
                        for (String permission : permissions) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                                requestAppPermissions();
                                return;
                            }
                        }
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
