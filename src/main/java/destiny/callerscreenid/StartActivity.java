package destiny.callerscreenid;

import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * First-run screen: asks for permissions, then lets the user pick a theme; once "start" is true it
 * forwards straight to MainActivity.
 */
public class StartActivity extends BaseActivity {

    private GridView themeGrid;
    private TextView titleView;
    private ImageAdapter themeAdapter;
    private List<Integer> themeIds;
    private SharedPreferences.Editor prefsEditor;
    private Intent mainIntent;
    private boolean started = false;
    private SharedPreferences prefs;

    /**
     * Same codes as MainActivity: -1 is success, 404 is a crop error.
     */
    private void onCropResult(int i, Intent intent) {
        if (i == -1) {
            this.prefsEditor.putString("uriphoto", Crop.getOutput(intent).toString());
            this.prefsEditor.putBoolean("start", true);
            Log.e("uri", Crop.getOutput(intent).toString());
            this.prefsEditor.commit();
            Toast.makeText(this, "Change Theme Success!", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Setting Theme Success!", Toast.LENGTH_SHORT).show();
            startActivity(this.mainIntent);
            overridePendingTransition(R.anim.anim_right_to_center, R.anim.anim_center_to_left);
            finish();
        } else if (i == 404) {
            Toast.makeText(this, Crop.getError(intent).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike MainActivity, this crop is forced to a square.
     */
    private void startCrop(Uri uri) {
        File file = new File(this.prefs.getString("path", ""));
        if (file.exists()) {
            file.delete();
        }
        File file2 = new File(Environment.getExternalStorageDirectory(),
                "samvale" + Calendar.getInstance().getTimeInMillis());
        this.prefsEditor.putString("path", file2.getPath());
        this.prefsEditor.commit();
        Crop.of(uri, Uri.fromFile(file2)).asSquare().start(this);
    }

    private void requestAppPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS",
                        "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    private void initViews() {
        Typeface typeface = FontUtils.getTypeface(this);
        this.themeGrid = (GridView) findViewById(R.id.gv_theme);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setTypeface(typeface, 1);
    }

    public boolean checkOverlayPermission() {
        boolean z = true;
        // Overlay access needs a separate settings screen on API 23 and later; returns false while
        // it is missing, and the result comes back with request code 500.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri
                    .parse("package:" + getPackageName())), 500);
            z = false;
        }
        return z;
    }

    /**
     * 0 is PERMISSION_GRANTED; all six permissions must be granted.
     */
    public boolean hasAllPermissions() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_CONTACTS") == 0
                && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") == 0 &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission
                (getApplicationContext(), "android.permission.READ_SMS") == 0 &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        "android.permission.READ_PHONE_STATE") == 0 && ContextCompat.checkSelfPermission
                (getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 9162 && i2 == -1) {
            startCrop(intent.getData());
        } else if (i == 6709) {
            onCropResult(i2, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.fragment_theme);
        this.prefs = getSharedPreferences("launchMarket", 0);
        this.prefsEditor = this.prefs.edit();
        this.mainIntent = new Intent(this, MainActivity.class);
        this.started = this.prefs.getBoolean("start", false);
        // finish() does not stop onCreate, so the rest of the setup still runs after the forward.
        if (this.started) {
            startActivity(this.mainIntent);
            finish();
        }
        initViews();
        this.themeIds = new ArrayList();
        for (int themeId : FontUtils.themePreviews) {
            this.themeIds.add(Integer.valueOf(themeId));
        }
        this.themeAdapter = new ImageAdapter(this, R.layout.item_theme, this.themeIds);
        // On API 23 and later the grid stays empty until all runtime permissions are granted,
        // here when they already were, otherwise in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 23 || hasAllPermissions()) {
            this.themeGrid.setAdapter(this.themeAdapter);
        }
        if (!hasAllPermissions()) {
            requestAppPermissions();
        }
        this.themeAdapter.notifyDataSetChanged();
        this.themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The grid position is saved as the theme index; 0 means a custom photo, which
                // goes through pick and crop before MainActivity opens, and only a finished crop
                // marks the start as done.
                StartActivity.this.prefsEditor.putInt("theme", i);
                StartActivity.this.prefsEditor.putBoolean("start", i != 0);
                StartActivity.this.prefsEditor.commit();
                if (i == 0) {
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
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        switch (i) {
            case 1:
                // Assumes six results in the same order as requestAppPermissions; fewer entries
                // would throw on the index reads.
                if (iArr.length > 0) {
                    boolean z = iArr[0] == 0;
                    boolean z2 = iArr[1] == 0;
                    boolean z3 = iArr[2] == 0;
                    boolean z4 = iArr[3] == 0;
                    boolean z5 = iArr[4] == 0;
                    boolean z6 = iArr[5] == 0;
                    if (z && z2 && z3 && z4 && z5 && z6) {
                        checkOverlayPermission();
                        this.themeGrid.setAdapter(this.themeAdapter);
                        return;
                    } else if (hasAllPermissions()) {
                        return;
                    } else {
                        // Asks again while a denied permission may still be asked for; once the
                        // user blocks the prompt, the system denies at once and asking would loop.
                        for (String permission : strArr) {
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
