/*
 * Wraps one AppLovin MAX interstitial ad for the game. createInterstitialAd loads the first ad,
 * showAd plays it only when one is ready, and the listener callbacks load another ad after a hide,
 * a display failure or a load failure. The hide and display-failure paths both send the
 * interstitial-finished code to JavaScript through NativeAndJsUtil. Paid revenue is passed to
 * AdjustEventManager together with the SDK's country code.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.TimeUnit;

public class InterstitialAd implements MaxAdListener, MaxAdRevenueListener {

    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures; it is reset to zero on every successful load and used as
     * the backoff exponent.
     */
    private int                retryAttempt;

    /**
     * Used only to look up the AppLovin SDK instance when revenue is reported.
     */
    private Activity           myActivity = null;

    void createInterstitialAd(Activity activity) {

        myActivity = activity;

        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity);
        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();
        interstitialAd.setRevenueListener(this);
    }

    /**
     * Returns false without side effects when no ad is loaded, leaving the caller to notify
     * JavaScript.
     */
    public boolean showAd() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            return true;
        }

        return false;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Interstitial ad is ready to be shown

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds

        retryAttempt++;
        // The delay is 2^min(6, attempts) seconds: 2 s after the first failure, 8 s after the
        // third, and capped at 64 s from the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The no-argument Handler binds to the Looper of the thread that delivers this callback.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Interstitial ad failed to display. Load the next ad.
        interstitialAd.loadAd();
        NativeAndJsUtil.showInterstitialAdCallback();
    }


    @Override
    public void onAdDisplayed(final MaxAd ad) {

    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();

        // This is the same code a display failure sends, so JavaScript gets one signal whether or
        // not the ad played.
        NativeAndJsUtil.showInterstitialAdCallback();
    }

    @Override
    public void onAdRevenuePaid( final MaxAd ad )
    {
        double revenue = ad.getRevenue();

        AppLovinSdk sdk = AppLovinSdk.getInstance(myActivity);
        String countryCode = sdk.getConfiguration().getCountryCode();

        // Any exception from the revenue bookkeeping is discarded so that it cannot escape into
        // the ad SDK callback.
        try {
            AdjustEventManager.sendRevenueEvent(revenue, countryCode);
        } catch (Exception e) {
        }
    }

}
