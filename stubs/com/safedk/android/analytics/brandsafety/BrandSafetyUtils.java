// Stand-in for SafeDK (an ad-monitoring service): it logs each click's intent instead of reporting it.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String packageName) {
        Log.i("SafeDK", "detectAdClick " + packageName + " " + intent);
    }
}
