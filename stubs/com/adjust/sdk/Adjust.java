// Stand-in for the Adjust SDK (an attribution service): no network. It logs each event, and its attribution
// names the network of the system property adjust.network (unset: "Organic").
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate " + config.appToken + " " + config.environment);
        new Handler(Looper.getMainLooper()).post(() -> {
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = System.getProperty("adjust.network", "Organic");
            config.attributionListener.onAttributionChanged(attribution);
        });
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken + " " + event.revenue + " " + event.currency);
    }
}
