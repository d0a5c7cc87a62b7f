/*
 * Builds one MAX banner view, adds it to the given root view and starts its load while it is
 * hidden. showBanner and hideBanner then switch visibility and auto-refresh together.
 * createBannerAd must run before either toggle, because both use the activity and view it stores.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Holds the banner: 50dp high, full width at the bottom of the screen, hidden until JS sends 701.
 */
public class BannerAd {

    private Activity           activity = null;

    private MaxAdView          adView;

    void createBannerAd(Activity activity, ViewGroup rootView) {
        this.activity = activity;

        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity);
        // Turns 50dp into pixels: density 2.0 gives 100 px, and the cast truncates, so 1.5 gives
        // 75.
        int heightPx = (int) (50 * activity.getResources().getDisplayMetrics().density);
        // The gravity takes effect only when rootView is a FrameLayout, as android.R.id.content is
        // in AdsTest.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
        adView.setVisibility(View.GONE);
        rootView.addView(adView);

        // The load starts while the view is GONE.
        adView.loadAd();
    }

    /**
     * JS calls arrive on the GL thread, and views change only on the UI thread.
     */
    void showBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
                // Refresh runs only while the banner is shown, and hideBanner stops it again.
                adView.startAutoRefresh();
            }
        });
    }

    void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            }
        });
    }
}
