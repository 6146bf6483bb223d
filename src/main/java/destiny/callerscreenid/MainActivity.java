/*
 * Hosts a five-tab phone screen: radio buttons in a bottom bar swap Favorites, Recents, Contacts,
 * Keypad and Settings fragments into one frame, and the checked tab is saved under "index_task" in
 * the "launchMarket" preferences so the next onCreate restores it. onCreate reads the saved theme
 * index, applies the matching style and background (a blurred user photo, a bundled image or a
 * layout background), then fetches a JSON app list when online and listens for connectivity
 * changes to retry later. Contact callbacks push detail or edit fragments with slide animations,
 * and a picked image goes through cropping, is stored as "uriphoto", and the activity recreates
 * itself to show it. Fetched apps fill two public static lists and are saved as Gson JSON in the
 * default preferences.
 */
package destiny.callerscreenid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soundcloud.android.crop.Crop;

import destiny.callerscreenid.service.OutGoingCallService;
import destiny.callerscreenid.splash.Exit_Ad;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AppItem;
import unnamed.AppNameTask;
import unnamed.BaseActivity;
import unnamed.BlurHelper;
import unnamed.ContactDetailFragment;
import unnamed.ContactListFragment;
import unnamed.ContactSelectListener;
import unnamed.EditContactFragment;
import unnamed.FavoriteFragment;
import unnamed.FontUtils;
import unnamed.JsonFetcher;
import unnamed.KeyboardUtils;
import unnamed.KeypadFragment;
import unnamed.MediaItem;
import unnamed.RecentCallsFragment;
import unnamed.SettingsFragment;
import unnamed.TextFontsFragment;

/**
 * Acts as the checked-change listener for all five tab buttons and as the contact selection
 * callback for the hosted fragments.
 */
public class MainActivity extends BaseActivity
        implements RadioButton.OnCheckedChangeListener, ContactSelectListener {
    FragmentManager fragmentManager;
    public RadioButton contactsRadio, keypadRadio;
    LinearLayout bottomBar;
    /**
     * Static and rebound by checkGmStatus to the preferences file named by
     * AdConfig.callerScreenIdLabel, where the "gm" flag lives.
     */
    static SharedPreferences sharedPrefs;
    /**
     * Static editor shared by every instance; onCreate binds it to "launchMarket", where the
     * "index_task" and "uriphoto" writes belong (checkGmStatus uses an editor of its own).
     */
    static SharedPreferences.Editor launchEditor;
    BroadcastReceiver networkReceiver;
    /**
     * gmFlag holds the stored "gm" value: empty before the first seed, "0" while the app name task
     * is still due, "1" once it has been started.
     */
    String appName, gmFlag;
    /**
     * Both are reassigned on every fragment swap; each transaction is committed right after it is
     * built.
     */
    private FragmentManager supportFragmentManager;
    private FragmentTransaction transaction;
    /**
     * JSON field names read by LoadAppsTask from each entry of the fetched "data" array.
     */
    static String KEY_DATA = "data";
    static String KEY_APP_NAME = "app_name";
    static String KEY_APP_LINK = "app_link";
    static String KEY_APP_ICON = "app_icon";
    static String KEY_ACCOUNT_LINK = "account_link";
    /**
     * Default-preference keys under which LoadAppsTask saves the shuffled lists; loadAppList reads
     * them back.
     */
    public static String APP_LIST_MAIN_KEY = "applistmain";
    public static String APP_GRID_BACK_KEY = "appgridback";
    /**
     * Request codes checked in onActivityResult; StartActivity checks the same Crop codes, so both
     * screens handle the image-pick and crop results alike.
     */
    private static final int CROP_REQUEST = Crop.REQUEST_CROP;
    private static final int PICK_REQUEST = Crop.REQUEST_PICK;
    /**
     * The fragment last put into the frame, by a tab switch or a contact, crop or settings screen.
     */
    private Fragment currentFragment;
    private ContactListFragment contactsFragment;
    private FavoriteFragment favoritesFragment;
    private RecentCallsFragment recentsFragment;
    private KeypadFragment keypadFragment;
    private SettingsFragment settingsFragment;
    private RadioButton favoriteRadio;
    private RadioButton recentsRadio;
    private RadioButton settingsRadio;
    private ImageView backgroundImage;
    private SharedPreferences launchPrefs;
    private FrameLayout frameLayout;

    private MediaItem selectedContact = null;
    boolean loadPending = false;
    /**
     * Set true by LoadAppsTask once any response arrives; the delayed retry in scheduleDelayedLoad
     * only fetches while it is false.
     */
    boolean appsLoaded = false;

    /**
     * checkGmStatus only seeds the "gm" flag while this is 0.
     */
    int launchCount = 0;
    int spareCounter = 0;
    private String phoneNumber;
    /**
     * Taken from the "InCommingCallService" intent extra; onResume opens the keypad tab when it is
     * 2.
     */
    private int incomingCallState = 0;

    //luu số kiểu thyên
    private int themeIndex = 0;

    /**
     * Saved tab index: 0 Favorites, 1 Contacts, 2 Recents, 3 Keypad, any other value Settings.
     */
    private int selectedTab = 0;
    /**
     * cachedApps gets every parsed app in fetch order; shuffledApps gets the same items reshuffled
     * after each addition.
     */
    public static ArrayList<AppItem> cachedApps = new ArrayList<AppItem>();
    public static ArrayList<AppItem> shuffledApps = new ArrayList<AppItem>();
    private RelativeLayout mainLayout;
    private BlurHelper blurHelper;


    /**
     * Reads the JSON saved by saveAppList under key and rebuilds the list with Gson; when nothing
     * is stored the null string makes Gson return null.
     */
    public static ArrayList<AppItem> loadAppList(Context context, String key) {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        Gson converter = new Gson();
        String json = appSharedPrefs.getString(key, null);
        return (ArrayList<AppItem>) converter.fromJson(json, new TypeToken<ArrayList<AppItem>>() {
        }.getType());
    }

    /**
     * RESULT_ERROR is the code the cropper reports, and any other result (such as cancel) is
     * ignored.
     */
    private void onCropResult(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // The crop output Uri goes to "uriphoto" in launchMarket, which onCreate and
            // refreshBackground read when the theme index is 0.
            launchEditor.putString("uriphoto", Crop.getOutput(intent).toString());
            Log.e("uri", Crop.getOutput(intent).toString());
            launchEditor.commit();
            Toast.makeText(this, "Change Theme Success!", Toast.LENGTH_SHORT).show();
            // A fresh Settings screen slides in from the left before the background refresh.
            currentFragment = new SettingsFragment();
            showFragmentWithAnimation(currentFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right,
                    null);
            // refreshBackground ends in recreate(), so the new onCreate blurs and shows the photo
            // just saved.
            refreshBackground();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(intent).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps a single crop file: the previous output, whose path is saved under "path", is deleted,
     * and the new file is named "samvale" plus the current millis, e.g. samvale1234 at millis
     * 1234, in external storage. The path is saved before cropping starts so the next call can
     * delete it; the crop is capped at 480 by 800.
     */
    private void startCrop(Uri uri) {
        File file = new File(launchPrefs.getString("path", ""));
        if (file.exists()) {
            file.delete();
        }
        File cropFile = new File(Environment.getExternalStorageDirectory(),
                "samvale" + Calendar.getInstance().getTimeInMillis());
        launchEditor.putString("path", cropFile.getPath());
        launchEditor.commit();
        Crop.of(uri, Uri.fromFile(cropFile)).withMaxSize(480, 800).start(this);
    }

    /**
     * Replaces whatever is in the frame; the tag lets the fragment be looked up later, and commit
     * runs the swap asynchronously.
     */
    private void showFragment(Fragment fragment, String tag) {
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.framelayout, fragment, tag);
        transaction.commit();
    }

    /**
     * Runs on every onCreate, before any tab is checked, so no tab hands replace a null fragment.
     */
    private void initFragments() {
        favoritesFragment = new FavoriteFragment();
        recentsFragment = new RecentCallsFragment();
        contactsFragment = new ContactListFragment();
        keypadFragment = new KeypadFragment();
        settingsFragment = new SettingsFragment();
        // Recents is shown first, until a tab check in onCreate swaps in the saved tab.
        currentFragment = recentsFragment;
        showFragment(currentFragment, "TAG_RECENTS");
    }

    /**
     * Must run after themeIndex is read, because theme 0 gives the tab labels dark gray text.
     */
    private void initViews() {
        //init views
        frameLayout = findViewById(R.id.framelayout);
        favoriteRadio = findViewById(R.id.rdb_activity_main__favorite);
        recentsRadio = findViewById(R.id.rdb_activity_main__recents);
        contactsRadio = findViewById(R.id.rdb_activity_main__contacts);
        keypadRadio = findViewById(R.id.rdb_activity_main__keypad);
        settingsRadio = findViewById(R.id.rdb_activity_main__settings);

        if (themeIndex == 0) {
            favoriteRadio.setTextColor(Color.DKGRAY);
            recentsRadio.setTextColor(Color.DKGRAY);
            contactsRadio.setTextColor(Color.DKGRAY);
            keypadRadio.setTextColor(Color.DKGRAY);
            settingsRadio.setTextColor(Color.DKGRAY);
        }

        mainLayout = findViewById(R.id.rl_main);
        bottomBar = findViewById(R.id.ln_bar);
        backgroundImage = findViewById(R.id.img_bgr);

        //set listener for radiobuttons
        favoriteRadio.setOnCheckedChangeListener(this);
        recentsRadio.setOnCheckedChangeListener(this);
        contactsRadio.setOnCheckedChangeListener(this);
        keypadRadio.setOnCheckedChangeListener(this);
        settingsRadio.setOnCheckedChangeListener(this);

    }

    /**
     * A fetch starts only when the static cache is still empty and a network is up, so a recreated
     * activity with apps already cached skips it.
     */
    private void startDataLoading() {
        try {
            loadPending = true;
            if (cachedApps.size() == 0) {
                if (isNetworkAvailable()) {
                    new LoadAppsTask(AdConfig.jsonDataUrl, this).execute(new String[0]);
                } else {
                    appsLoaded = false;
                    if (loadAppList(this, APP_LIST_MAIN_KEY) != null) {

                    }
                }
            }
            // Registered on every onCreate and unregistered in onDestroy.
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.registerReceiver(networkReceiver, filter);
            // Must come after the receiver setup; it also swaps the static sharedPrefs to another
            // preferences file.
            checkGmStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds "gm" to "0" on first use, then, when online, starts AppNameTask with the app name and
     * writes "1" so it is not started again; offline the flag stays "0" and a later call retries.
     */
    private void checkGmStatus() {
        sharedPrefs = getSharedPreferences(AdConfig.callerScreenIdLabel, MODE_PRIVATE);

        gmFlag = sharedPrefs.getString("gm", "");

        if (launchCount == 0) {
            if (gmFlag.equals("")) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("gm", "0");
                editor.commit();
                gmFlag = sharedPrefs.getString("gm", "");
            }
        }

        if (isNetworkAvailable()) {

            try {
                // Runs the app name task only once, then marks the flag as done
                if (gmFlag.equals("0")) {
                    appName = getResources().getString(R.string.app_name);
                    new AppNameTask(this).execute(appName);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * theme indexes FontUtils.themeStyles directly, so it must lie within that array.
     */
    public void applyTheme(int theme) {
        // onCreate calls this before setContentView, so the style applies to the inflated views.
        setTheme(FontUtils.themeStyles[theme]);
    }

    /**
     * Posts a retry 4000 ms later on the handler of the calling thread; at run time it rechecks
     * appsLoaded, the network and an empty cache. The receiver resets appsLoaded right after
     * scheduling, so only a response arriving within the delay blocks the retry.
     */
    public void scheduleDelayedLoad(final Context context) {
        try {
            System.out.println("DD-okok");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!appsLoaded && isNetworkAvailable()) {
                        try {
                            if (cachedApps.size() == 0) {
                                new LoadAppsTask(AdConfig.jsonDataUrl, context).execute(new String[0]);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }, 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole list to JSON under key in the default preferences; commit writes
     * synchronously.
     */
    void saveAppList(Context context, ArrayList<AppItem> apps, String key) {
        SharedPreferences.Editor edit = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        edit.putString(key, new Gson().toJson(apps));
        edit.commit();
    }

    /**
     * bundle may be null, as from onCropResult; the custom animations are set before replace so
     * they apply to it.
     */
    public void showFragmentWithAnimation(Fragment fragment, int enterAnim, int exitAnim, Bundle bundle) {
        fragment.setArguments(bundle);
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }

    @Override
    public void onContactSelected(MediaItem mediaItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactitem", mediaItem);
        // The detail and edit screens receive the contact under "contactitem"; here KEY_INDEX
        // is fixed at 2, while onContactSelectedAt passes its index through.
        bundle.putInt("KEY_INDEX", 2);
        currentFragment = new ContactDetailFragment();
        showFragmentWithAnimation(currentFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, bundle);
    }

    @Override
    public void onContactSelectedAt(MediaItem mediaItem, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactitem", mediaItem);
        bundle.putInt("KEY_INDEX", index);
        currentFragment = new EditContactFragment();
        showFragmentWithAnimation(currentFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, bundle);
    }

    // Thay đổi hình nền.
    public void refreshBackground() {
        if (this.themeIndex == 0) {
            String uriphoto = this.launchPrefs.getString("uriphoto", "");
            if (!uriphoto.isEmpty()) {
                Glide.with(this).load(uriphoto).centerCrop().into(this.backgroundImage);
            } else {
                Glide.with(this).load(FontUtils.backgrounds[1]).centerCrop()
                        .into(this.backgroundImage);
            }
        } else {
            Glide.with(this).load(FontUtils.backgrounds[this.themeIndex - 1])
                    .centerCrop().into(this.backgroundImage);
        }
        // recreate() rebuilds the activity, so onCreate re-reads the theme and photo and redraws
        // the background itself.
        recreate();
    }

    /**
     * A connection that is still being set up counts as available; no active network gives false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picked image goes straight into cropping, whose result comes back under CROP_REQUEST.
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK) {
            startCrop(intent.getData());
        } else if (requestCode == CROP_REQUEST) {
            onCropResult(resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // While "check" is 0 (also the value when it is unset), back opens Exit_Ad instead of
        // closing.
        if (this.launchPrefs.getInt("check", 0) == 0) {
            Intent intent = new Intent(this, Exit_Ad.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        // Any nonzero "check" value lets back close the activity.
        finish();
    }

    /**
     * Fires for the button being unchecked as well, so only the checked one acts and each switch
     * runs once. The index stored per tab is what onCreate restores; Contacts gets a new fragment
     * each time while the other tabs reuse the instances from initFragments.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String tag;
        if (isChecked) {
            if (compoundButton == this.favoriteRadio) {
                this.currentFragment = this.favoritesFragment;
                launchEditor.putInt("index_task", 0);
                tag = "TAG_FAVORITES";
            } else if (compoundButton == this.recentsRadio) {
                this.currentFragment = this.recentsFragment;
                launchEditor.putInt("index_task", 2);
                tag = "TAG_RECENTS";
            } else if (compoundButton == this.contactsRadio) {
                launchEditor.putInt("index_task", 1);
                this.contactsFragment = new ContactListFragment();
                this.currentFragment = this.contactsFragment;
                tag = "TAG_CONTACT";
            } else if (compoundButton == this.keypadRadio) {
                launchEditor.putInt("index_task", 3);
                this.currentFragment = this.keypadFragment;
                tag = "TAG_KEYPAD";
            } else if (compoundButton == this.settingsRadio) {
                launchEditor.putInt("index_task", 4);
                this.currentFragment = this.settingsFragment;
                tag = "TAG_SETTINGS";
            } else {
                tag = "";
            }
            // Committed before the swap so the chosen tab is saved even if showing the fragment
            // fails.
            launchEditor.commit();
            showFragment(this.currentFragment, tag);
            KeyboardUtils.hideKeyboard(this);
            // An interstitial is shown on a tab switch whenever one has finished loading.
            if (AdConfig.publisherInterstitialAd.isLoaded()) {
                AdConfig.publisherInterstitialAd.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Preferences and the static editor come first: the theme must be known for applyTheme,
        // and the tab checks below write through launchEditor.
        this.launchPrefs = getSharedPreferences("launchMarket", MODE_PRIVATE);
        launchEditor = this.launchPrefs.edit();
        this.themeIndex = this.launchPrefs.getInt("theme", 0);
        applyTheme(this.themeIndex);
        setContentView(R.layout.activity_main);
        // The outgoing call service is stopped whenever this screen is created.
        stopService(new Intent(this, OutGoingCallService.class));
        this.fragmentManager = getSupportFragmentManager();
        initViews();
        // The interstitial starts loading before any tab is checked, so onCheckedChanged can show
        // it once it is ready.
        AdConfig.loadPublisherInterstitial(this, AdConfig.nativeAdUnitId);
        startDataLoading();
        this.blurHelper = new BlurHelper(this);
        if (this.themeIndex == 0) {
            String uriphoto = this.launchPrefs.getString("uriphoto", "");
            if (!uriphoto.isEmpty()) {
                try {
                    // The photo is decoded, blurred at radius 1.0 and drawn at alpha 30 of 255,
                    // where setImageAlpha exists.
                    this.backgroundImage.setImageBitmap(this.blurHelper
                            .blur(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(uriphoto)), 1.0f));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        this.backgroundImage.setImageAlpha(30);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // When the photo can't be read, the default FontUtils.backgrounds[1] is used
                    // instead, as when none is saved.
                    Glide.with(this).load(FontUtils.backgrounds[1]).centerCrop()
                            .into(this.backgroundImage);
                    this.backgroundImage.setVisibility(View.VISIBLE);
                }
            } else {
                Glide.with(this).load(FontUtils.backgrounds[1]).centerCrop()
                        .into(this.backgroundImage);
                this.backgroundImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Other themes draw their image as the layout background and hide the image view, e.g.
            // theme 2 uses backgrounds[1].
            this.mainLayout.setBackgroundResource(FontUtils.backgrounds[this.themeIndex - 1]);
            this.backgroundImage.setVisibility(View.GONE);
        }
        Intent intent = getIntent();

        this.incomingCallState = intent.getIntExtra("InCommingCallService", 0);


        this.phoneNumber = intent.getStringExtra("num");
        initFragments();
        // When launched with a number, the favorite radio's tab listener is replaced by one that
        // starts OutGoingCallService on any check change.
        if (this.phoneNumber != null) {
            this.contactsRadio.setChecked(true);

            this.favoriteRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The number comes from the "num" extra of the launching intent and is passed
                    // on under the same key.
                    Intent intent = new Intent(MainActivity.this, OutGoingCallService.class);
                    intent.putExtra("num", MainActivity.this.phoneNumber);
                    MainActivity.this.startService(intent);
                }
            });
        }

        // A missing key defaults to 2 (Recents); e.g. a saved 3 checks Keypad and 7 checks
        // Settings. Checking fires onCheckedChanged, which shows the fragment and saves the index
        // again.
        this.selectedTab = this.launchPrefs.getInt("index_task", 2);
        if (this.selectedTab == 0) {
            this.favoriteRadio.setChecked(true);
        } else if (this.selectedTab == 1) {
            this.contactsRadio.setChecked(true);
        } else if (this.selectedTab == 2) {
            this.recentsRadio.setChecked(true);
        } else if (this.selectedTab == 3) {
            this.keypadRadio.setChecked(true);
        } else {
            this.settingsRadio.setChecked(true);
        }
    }

    /**
     * The receiver registered in startDataLoading is released here, and the static ad view is
     * destroyed and cleared.
     */
    @Override
    protected void onDestroy() {
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
        }
        if (TextFontsFragment.adView != null) {
            TextFontsFragment.adView.destroy();
            TextFontsFragment.adView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a state of exactly 2 opens the keypad tab.
        if (this.incomingCallState == 2) {
            this.keypadRadio.setChecked(true);
        }
    }

    /**
     * Inner class, so it reads and writes the enclosing activity's load flags directly.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (this.firstReceive) {
                this.firstReceive = false;
                MainActivity.this.loadPending = true;
                Log.d("Network Available ", "Flag No 22");
            }
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            // A retry needs Wi-Fi or mobile reported available and an active connection; then the
            // fetch is scheduled 4 seconds later.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                if (MainActivity.this.isNetworkAvailable()) {
                    Log.d("Network Available ", "Flag No 2");
                    MainActivity.this.scheduleDelayedLoad(context);
                    MainActivity.this.loadPending = false;
                    MainActivity.this.appsLoaded = false;
                }
            }
        }
    }

    /**
     * Clears both static lists on the UI thread, fetches JSON off it, then parses on the UI
     * thread; a null response leaves the lists empty and appsLoaded unchanged.
     */
    class LoadAppsTask extends AsyncTask {
        JSONArray appsArray = new JSONArray();
        Context context;
        String url;

        LoadAppsTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        protected JSONObject fetchJson(String... urls) {
            // Fetches the URL given to the constructor.
            return new JsonFetcher().fetch(this.url);
        }

        /**
         * Each "data" entry maps app_name to name, app_link to label, account_link to url and
         * app_icon to iconUrl. appsLoaded is set before parsing, and a missing field throws
         * JSONException, which ends the loop with earlier items kept.
         */
        protected void parseAppList(JSONObject response) {
            if (response != null) {
                MainActivity.this.appsLoaded = true;
                try {
                    this.appsArray = response.getJSONArray(MainActivity.KEY_DATA);
                    for (int i = 0; i < this.appsArray.length(); i++) {
                        AppItem appItem = new AppItem();
                        JSONObject app = this.appsArray.getJSONObject(i);
                        appItem.setName(app.getString(MainActivity.KEY_APP_NAME));
                        appItem.setLabel(app.getString(MainActivity.KEY_APP_LINK));
                        appItem.setUrl(app.getString(MainActivity.KEY_ACCOUNT_LINK));
                        appItem.setIconUrl(app.getString(MainActivity.KEY_APP_ICON));
                        MainActivity.cachedApps.add(appItem);
                        // Indices 0 to 5 save the growing shuffled list under "applistmain", later
                        // ones under "appgridback"; e.g. with 8 entries "applistmain" holds the
                        // first 6 shuffled and "appgridback" all 8.
                        if (i < 6) {
                            MainActivity.shuffledApps.add(appItem);
                            Collections.shuffle(MainActivity.shuffledApps);
                            MainActivity.this.saveAppList(this.context, MainActivity.shuffledApps, MainActivity
                                    .APP_LIST_MAIN_KEY);
                        } else if (i > 5) {
                            MainActivity.shuffledApps.add(appItem);
                            Collections.shuffle(MainActivity.shuffledApps);
                            MainActivity.this.saveAppList(this.context, MainActivity.shuffledApps, MainActivity
                                    .APP_GRID_BACK_KEY);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] urls) {
            // execute passes a String array, so the cast holds.
            return fetchJson((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object response) {
            parseAppList((JSONObject) response);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivity.cachedApps.clear();
            MainActivity.shuffledApps.clear();
        }
    }
}
