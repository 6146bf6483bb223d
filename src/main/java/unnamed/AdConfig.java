package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Settings shared by the screens: ad ids, links and the promoted-app server, plus the ad calls.
 * The ad ids are placeholders; the ad classes behind them never load an ad.
 */
public class AdConfig {

    /** Preferences file that holds the "gm" flag (app name reported once). */
    public static String callerScreenIdLabel = "caller_screen_id";

    /** App list of the promoted-app server (stubs/server, started on this machine). */
    public static String jsonDataUrl = "http://localhost:8089/apps.json";

    public static String nativeAdUnitId = "native-ad-unit-placeholder";
    public static String rewardAdUnitId = "reward-ad-unit-placeholder";
    public static String facebookInterstitialPlacementId = "interstitial-placement-placeholder";
    public static String facebookBannerPlacementId = "banner-placement-placeholder";

    /** Store page of this app, opened by the rate dialog. */
    public static String playStoreUrl =
            "https://play.google.com/store/apps/details?id=destiny.callerscreenid";

    /** Site opened by the settings' info row. */
    public static String siteUrl = "https://example.com/";

    // Asked for isLoaded() before any load, so it exists from the start.
    public static PublisherInterstitialAd publisherInterstitialAd = new PublisherInterstitialAd();

    // Shown without a check, so loadInterstitialAd must run first.
    public static InterstitialAd interstitialAd;

    public static void loadPublisherInterstitial(Activity activity, String adUnitId) {
        publisherInterstitialAd = new PublisherInterstitialAd();
        publisherInterstitialAd.setAdUnitId(adUnitId);
        publisherInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd();
    }

    /**
     * Adds a banner to the layout and asks for its ad; the banner stays empty when none comes.
     */
    public static void showBannerAd(Activity activity, RelativeLayout layout) {
        AdView adView = new AdView(activity, facebookBannerPlacementId, AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
