// Stand-in for the Audience Network SDK's InterstitialAd. There is no ad service here, so it never
// loads and show() returns false, as the SDK does for an ad that is not loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    // No ad service: nothing loads.
    public void loadAd() {
    }

    public boolean show() {
        return false;
    }
}
