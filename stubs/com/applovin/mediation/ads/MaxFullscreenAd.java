// Stand-in for AppLovin MAX (an ad service): what interstitial and rewarded ads share. No network: a load
// fills at once unless the system property max.fill is "false"; a shown ad pays the revenue of max.revenue
// (unset: 0) and fails to display when max.display is "fail". Callbacks are posted to the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd {
    private static final String TAG = "AppLovinMax";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + adUnitId);
        handler.post(() -> {
            if ("false".equals(System.getProperty("max.fill"))) {
                listener.onAdLoadFailed(adUnitId, new MaxError());
            } else {
                ready = true;
                listener.onAdLoaded(new MaxAd(adUnitId, 0));
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd(adUnitId, Double.parseDouble(System.getProperty("max.revenue", "0")));
        Log.i(TAG, "showAd " + adUnitId);
        handler.post(() -> {
            if ("fail".equals(System.getProperty("max.display"))) {
                listener.onAdDisplayFailed(ad, new MaxError());
                return;
            }
            listener.onAdDisplayed(ad);
            onDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            // The ad is hidden right after its revenue with no user action, whereas MAX keeps it
            // up until the user closes it.
            listener.onAdHidden(ad);
        });
    }

    /** What a kind of ad reports between its display and its revenue. */
    void onDisplayed(MaxAd ad) {
    }
}
