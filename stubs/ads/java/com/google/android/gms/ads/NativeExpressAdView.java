// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: a view that stays empty, since
// there is no ad service here to fill it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No ad service: the request is dropped and the view stays empty.
    public void loadAd(AdRequest request) {
    }
}
