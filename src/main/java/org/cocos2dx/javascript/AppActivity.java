/*
 * Hosts the Cocos2d-x game. onCreate opens the private "settings" preferences into a static field,
 * then hands the activity to NativeAndJsUtil and creates the ads, in that order. Back is passed to
 * JS instead of being handled here.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It keeps the settings preferences that AdjustEventManager saves the daily
 * revenue in, and hands itself to NativeAndJsUtil before the ads are created.
 */
public class AppActivity extends Cocos2dxActivity {

    private static SharedPreferences sharedPreferencesSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initData and initAd, so the static getter is already non-null by the
        // time NativeAndJsUtil is set up.
        sharedPreferencesSettings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        NativeAndJsUtil.initData(this);
        NativeAndJsUtil.initAd();
    }

    /**
     * Null until the activity is created.
     */
    static SharedPreferences getSharedPreferencesSettings() {
        return sharedPreferencesSettings;
    }

    /**
     * JS decides what Back does, so it receives 802 and the activity stays.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, which is what keeps the activity from finishing.
        NativeAndJsUtil.backBtn_toJs();
    }
}
