// Stand-in for the AppLovin SDK (an ad service): only its configuration is used.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();

    /**
     * The context is ignored here.
     */
    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }
}
