/*
 * Runs as a JUnit test to play out a JS session from the command line. It launches the app, prints
 * the logs made so far, then echoes every later log line to standard out while it makes each call.
 * After each call it prints only what changed: a higher toast count, each newly started intent
 * (plus the intent a chooser wraps) and a different latest dialog. The banner's visibility is
 * printed after every call.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the phone and this class plays the game's JS. It makes the calls of
 * -Djs, separated by ";": N is jsCallParamInt(N), A:P is jsCallParam2("A", "P") (an empty P is
 * null), dialog:T:C is showDialog(T, C), void is jsCallVoid(), back presses Back. After each call
 * it lets 5 s pass and prints the new toast, started activities, dialog and the banner.
 */
public class Launcher extends Game {

    @Test
    public void run() throws Exception {
        AppActivity activity = launch();
        // Printed once here, because ShadowLog.stream only echoes logs made after it is set.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;
        int toasts = 0;
        AlertDialog dialog = null;
        // With no -Djs the empty string splits into one empty call, which is skipped.
        for (String call : System.getProperty("js", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("JS call: " + call);
            // The limit of 3 keeps colons inside a dialog's content: "dialog:T:C:x" gives "C:x". A
            // call of any other form with three parts reaches parseInt and throws.
            String[] parts = call.split(":", 3);
            try {
                if (call.equals("void")) {
                    NativeAndJsUtil.jsCallVoid();
                } else if (call.equals("back")) {
                    activity.onBackPressed();
                } else if (parts[0].equals("dialog")) {
                    NativeAndJsUtil.showDialog(parts[1], parts[2]);
                } else if (parts.length == 2) {
                    NativeAndJsUtil.jsCallParam2(parts[0], parts[1].isEmpty() ? null : parts[1]);
                } else {
                    NativeAndJsUtil.jsCallParamInt(Integer.parseInt(call));
                }
            } catch (RuntimeException e) {
                System.out.println("Threw: " + e);
            }
            idle(5000);

            // Only the latest toast is printed, even if several appeared during the 5 s.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent started;
            // Pops every started intent, so none is printed twice.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("Started: " + describe(started));
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                if (inner != null) {
                    System.out.println("  chooser of: " + describe(inner) + " stream=" + inner.getParcelableExtra(Intent.EXTRA_STREAM));
                }
            }
            // Compared by identity, so a new dialog is printed even when its text matches the last
            // one.
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Every MaxAdView child is reported after each call, changed or not.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof MaxAdView) {
                    System.out.println("Banner: " + (content.getChildAt(i).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
                }
            }
        }
    }

    private static String describe(Intent intent) {
        return intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType();
    }
}
