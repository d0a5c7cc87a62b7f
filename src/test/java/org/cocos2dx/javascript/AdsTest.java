/*
 * Drives the MAX ads through NativeAndJsUtil's int codes and checks loads, JS replies, toasts and
 * the banner layout. The system properties max.fill and max.display are switched partway through a
 * test to make loads or displays fail. Loads are counted from the AppLovinMax log, so every count
 * includes the load made at launch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends Game {

    private static long loads(String adUnit) {
        // Counts exact matches only, so loads of other ad units are left out.
        return logs("AppLovinMax").stream().filter(message -> message.equals("loadAd " + adUnit)).count();
    }

    @Test
    public void startSetsUpAdjustAndLoadsEveryAd() throws Exception {
        launch();
        assertEquals(List.of("onCreate YOUR_ADJUST_APP_TOKEN production"), logs("Adjust"));
        // The order shows that the ads are created as rewarded, then interstitial, then banner.
        assertEquals(List.of("loadAd YOUR_REWARDED_AD_UNIT_ID", "loadAd YOUR_INTERSTITIAL_AD_UNIT_ID",
                "loadAd YOUR_BANNER_AD_UNIT_ID"), logs("AppLovinMax"));
    }

    @Test
    public void rewardedAdRewardsOrTellsJsItFailed() throws Exception {
        launch();
        NativeAndJsUtil.jsCallParamInt(201);
        idle(0);
        assertEquals(List.of(js1("206")), js());
        // Two loads: the one at launch and the reload after the shown ad was hidden.
        assertEquals(2, loads("YOUR_REWARDED_AD_UNIT_ID"));
        assertEquals(0, ShadowToast.shownToastCount());

        System.setProperty("max.display", "fail");
        System.setProperty("max.fill", "false");
        NativeAndJsUtil.jsCallParamInt(201);
        idle(0);
        // The display failed, so 202 and a toast followed, and the reload fails because max.fill
        // is false.
        assertEquals(3, loads("YOUR_REWARDED_AD_UNIT_ID"));
        NativeAndJsUtil.jsCallParamInt(201);
        // No ad is ready now, yet JS still receives 202 and a second toast appears.
        idle(0);
        assertEquals(List.of(js1("206"), js1("202"), js1("202")), js());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Rewarded ad failed to display", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialAdAlwaysEndsWith302() throws Exception {
        launch();
        NativeAndJsUtil.jsCallParamInt(301);
        // Nothing is sent synchronously: 302 arrives only once the posted ad callbacks run.
        assertEquals(List.of(), js());
        idle(0);
        assertEquals(List.of(js1("302")), js());
        assertEquals(2, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"));

        System.setProperty("max.display", "fail");
        System.setProperty("max.fill", "false");
        NativeAndJsUtil.jsCallParamInt(301);
        idle(0);
        assertEquals(3, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"));
        NativeAndJsUtil.jsCallParamInt(301);
        idle(0);
        // JS receives 302 whether the ad showed, failed to display or was not ready.
        assertEquals(List.of(js1("302"), js1("302"), js1("302")), js());
    }

    @Test
    public void failedLoadIsRetriedAfterTwoThenFourSecondsUntilOneLoads() throws Exception {
        System.setProperty("max.fill", "false");
        launch();
        // Both ads fail at launch. Combined loads are 2 at 1 s, 4 at 3 s after the 2 s retry,
        // still 4 at 5 s because the next retry waits 4 s, and 6 at 7 s.
        for (long[] step : new long[][] {{1000, 2}, {2000, 4}, {2000, 4}, {2000, 6}}) {
            idle(step[0]);
            assertEquals(step[1], loads("YOUR_REWARDED_AD_UNIT_ID") + loads("YOUR_INTERSTITIAL_AD_UNIT_ID"));
        }

        // Both load at 14 s, which starts the count again: the next failure waits 2 s.
        System.clearProperty("max.fill");
        // Reaches 15 s, past the 8 s retry due at 14 s.
        idle(8000);
        System.setProperty("max.fill", "false");
        NativeAndJsUtil.jsCallParamInt(301);
        idle(1000);
        // The fifth load is the reload after the shown ad was hidden, and it fails.
        assertEquals(5, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"));
        idle(2000);
        // The sixth load comes 2 s later, not 16 s, because the success reset the delay.
        assertEquals(6, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    public void bannerAtTheBottomShowsAndHides() throws Exception {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last child added to the content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(MaxAdView.class, banner.getClass());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(View.GONE, banner.getVisibility());

        NativeAndJsUtil.jsCallParamInt(701);
        // idle lets any posted UI task run before visibility is read.
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        NativeAndJsUtil.jsCallParamInt(703);
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
