/*
 * Base for the Robolectric tests. launch brings the activity up and drains the main looper, so the
 * callbacks posted during start-up (Adjust attribution, the first ad load results) have run before
 * a test looks. Results are then read from ShadowLog by tag. After each test the system properties
 * that steer the ad and Adjust classes are cleared, so one test's settings do not reach the next.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the app as Android does (the Application from the manifest, then AppActivity) on a phone
 * that has a share target for images, and reads what the stand-ins logged: the scripts that reached
 * the JS engine, Adjust's events, the ad loads.
 */
@RunWith(RobolectricTestRunner.class)
abstract class Game {

    static AppActivity launch() throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName share = new ComponentName("com.example.share", "com.example.share.ShareActivity");
        packageManager.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packageManager.addIntentFilterForActivity(share, filter);

        // setup() runs create, start, post-create, resume and visible. The manifest's Application
        // has already run its onCreate by then.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the tasks already due, such as the attribution and the first load results.
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        // Moves the looper's clock forward by millis and runs every task due by then. With 0 it
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static List<String> js() {
        return logs("Cocos2dxJsBridge");
    }

    /** Adjust's events as "token revenue currency", the revenue to four places. */
    static List<String> events() {
        return logs("Adjust").stream().filter(message -> message.startsWith("trackEvent ")).map(message -> {
            String[] parts = message.split(" ");
            // For example, "trackEvent f4hh52 0.06 USD" becomes "f4hh52 0.0600 USD", and
            // Locale.ROOT keeps the dot. An empty token leaves parts[1] empty, because split keeps
            // the empty string between two spaces.
            return parts[1] + " " + String.format(Locale.ROOT, "%.4f", Double.parseDouble(parts[2])) + " " + parts[3];
        }).collect(Collectors.toList());
    }

    static String js1(String code) {
        // The code is inserted with no escaping.
        return "window.NativeUtil.nativeCallJs1Param(\"" + code + "\")";
    }

    static String jsStr(String message) {
        return "window.NativeUtil.nativeCallJsStrParam(\"" + message + "\")";
    }

    @After
    public void clearSettings() {
        // Must name every property the ad and Adjust classes read, or a value set in one test
        // carries into later tests in the same JVM.
        for (String setting : new String[] {"max.fill", "max.display", "max.revenue", "max.country", "adjust.network"}) {
            System.clearProperty(setting);
        }
    }
}
