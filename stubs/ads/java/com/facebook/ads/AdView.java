// Stand-in for the Audience Network SDK's banner AdView: a view that stays empty. There is no ad
// service here, so every loadAd ends in the listener's onError with AdError.NO_AD_SERVICE.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_AD_SERVICE);
        }
    }

    public void destroy() {
        listener = null;
    }
}
