/*
 * Starts Adjust once per process, before any activity, with a production config. Every attribution
 * callback overwrites a static flag with whether the network differs from Organic. Nothing else
 * writes the flag, so it shows only the most recent attribution.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;

/**
 * Sets up Adjust. A non-organic attribution sets adjustWzSwitchFlag, which JS reads with 2001.
 */
public class AdjustGlobalApplication extends Application {

    /**
     * Starts false and stays false until the first attribution arrives. Each later callback
     * replaces it.
     */
    public static boolean adjustWzSwitchFlag;

    @Override
    public void onCreate() {
        super.onCreate();

        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.i("adjust", "---------> onAttributionChanged:" + attribution.network);
                // equals is called on the literal, so a null network sets the flag. Only the exact
                // string "Organic" clears it; "organic" would set it.
                adjustWzSwitchFlag = !"Organic".equals(attribution.network);
            }
        });
        Adjust.onCreate(config);
    }
}
