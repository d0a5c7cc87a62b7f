/*
 * Wraps one AppLovin MAX rewarded ad: createRewardedAd registers this object as both event and
 * revenue listener and loads the first ad, and showAd plays it only when an ad is loaded. Each
 * hide, display failure or load failure triggers another load. JavaScript hears about the ad
 * through NativeAndJsUtil: 206 when the user earns the reward, and 202 with a toast when display
 * fails, while a normal close sends nothing. Paid revenue is passed to AdjustEventManager with the
 * country code from the AppLovin configuration.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.TimeUnit;

public class RewardedAd implements MaxRewardedAdListener, MaxAdRevenueListener {

    private Activity           activity = null;

    /**
     * Counts consecutive load failures; it is cleared by onAdLoaded and used as the retry backoff
     * exponent.
     */
    private int                retryAttempt;

    private MaxRewardedAd      rewardedAd;

    void createRewardedAd(Activity activity) {
        this.activity = activity;

        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity);
        // The listeners are attached before loadAd, so the callbacks from the first load reach
        // this object.
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.loadAd();
    }

    public boolean showAd() {
        boolean result = false;
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            result = true;
        }

        return result;

    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Rewarded ad is ready to be shown
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Rewarded ad failed to load.
        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds.

        retryAttempt++;
        // Uses the same backoff as the interstitial, 2^min(6, attempts) seconds: 4 s after the
        // second failure and at most 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Rewarded ad failed to display. Load the next ad.
        rewardedAd.loadAd();
        // Toasts must be shown on the UI thread, so the toast is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Rewarded ad failed to display", Toast.LENGTH_LONG).show();
            }
        });
        // Sends 202 so that JavaScript does not keep waiting for the 206 reward code.
        NativeAndJsUtil.showRewardedAdDisplayFailed();
    }

    /**
     * No JavaScript callback is made here; the game learns of a reward only through
     * onUserRewarded.
     */
    @Override
    public void onAdHidden(final MaxAd ad) {
        // rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {

    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {

    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // Rewarded ad was displayed and user should receive the reward
        NativeAndJsUtil.userRewarded();
    }

    @Override
    public void onAdRevenuePaid( final MaxAd ad )
    {
        double revenue = ad.getRevenue();
        Log.i("sendRevenueEvent", "---------> onAdRevenuePaid-revenue:"+revenue);

        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        String countryCode = sdk.getConfiguration().getCountryCode();

        // Miscellaneous data
        String networkName = ad.getNetworkName();
        String adUnitIdentifier = ad.getAdUnitId();
        ad.getFormat();
        String placement = ad.getPlacement();

        // Exceptions from the revenue bookkeeping are printed and dropped, which keeps them out of
        // the SDK callback.
        try {
            AdjustEventManager.sendRevenueEvent(revenue, countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
