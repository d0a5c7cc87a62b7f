// Stand-in for AppLovin MAX (an ad service): a banner, shown as one solid bar.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class MaxAdView extends View {
    private static final String TAG = "AppLovinMax";

    private final String adUnitId;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.rgb(255, 200, 40));
    }

    /**
     * Only logs here; the MAX SDK loads a banner and reports it to the view's listener.
     */
    public void loadAd() {
        Log.i(TAG, "loadAd " + adUnitId);
    }

    public void startAutoRefresh() {
        Log.i(TAG, "startAutoRefresh " + adUnitId);
    }

    public void stopAutoRefresh() {
        Log.i(TAG, "stopAutoRefresh " + adUnitId);
    }
}
