// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd. With no ad service here it
// never loads, so isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

public class PublisherInterstitialAd {

    public void setAdUnitId(String adUnitId) {
    }

    // No ad service: nothing loads.
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
