/*
 * Checks NativeAndJsUtil's non-ad codes against the scripts sent to JS, the activities started,
 * toasts and dialogs. Started intents are popped in order from the activity's shadow, so each
 * call's intent is read before the next call is made. The attribution tests set adjust.network
 * before launch, because the attribution is delivered during launch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends Game {

    @Test
    public void cachePathGoesBackUnder502() throws Exception {
        AppActivity activity = launch();
        NativeAndJsUtil.jsCallParamInt(503);
        idle(0);
        // 503 is answered with code 502 and the external cache path, joined by @.
        assertEquals(List.of(jsStr("502@" + activity.getExternalCacheDir().getPath())), js());
    }

    @Test
    public void linksAndMailPassTheSafeDkCheckThenStart() throws Exception {
        ShadowActivity activity = shadowOf(launch());
        NativeAndJsUtil.jsCallParamInt(901);
        Intent winners = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, winners.getAction());
        assertEquals("https://games.example/winners/", winners.getDataString());
        // 901, 903 and 907 each start a plain ACTION_VIEW intent. The shop address ends in
        // DISCOUNT_CODE.
        NativeAndJsUtil.jsCallParamInt(903);
        Intent store = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        NativeAndJsUtil.jsCallParamInt(907);
        Intent shop = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example/discount/DISCOUNT_CODE", shop.getDataString());
        NativeAndJsUtil.jsCallParamInt(905);
        // 905 starts an intent wrapping the mail intent under EXTRA_INTENT.
        Intent mail = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:cs@games.example", mail.getDataString());
        // Each of the four calls passed an intent to SafeDK's detectAdClick.
        assertEquals(4, logs("SafeDK").stream().filter(message -> message.startsWith("detectAdClick ")).count());
    }

    @Test
    public void attributionSwitchStaysSilentWhenOrganic() throws Exception {
        launch();
        NativeAndJsUtil.jsCallParamInt(2001);
        idle(0);
        // With the Organic default nothing is sent at all, not even a 2002 with another value.
        assertEquals(List.of(), js());
    }

    @Test
    public void attributionSwitchAnswersWhenNotOrganic() throws Exception {
        System.setProperty("adjust.network", "Unattributed");
        launch();
        NativeAndJsUtil.jsCallParamInt(2001);
        idle(0);
        // A network of any other name yields 2002 with the value 1.
        assertEquals(List.of(jsStr("2002@1")), js());
    }

    @Test
    public void screenshotIsSharedThroughAChooser() throws Exception {
        AppActivity activity = launch();
        NativeAndJsUtil.jsCallParam2("501", "/tmp/shot.png");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share screen shot", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The stream is a file URI built from the given path.
        assertEquals(Uri.fromFile(new File("/tmp/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A null path shows a toast, and no intent is started and nothing is thrown.
        NativeAndJsUtil.jsCallParam2("501", null);
        assertEquals("分享失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameEventsSendTheirAdjustTokens() throws Exception {
        launch();
        for (String level : new String[] {"1", "2", "3"}) {
            NativeAndJsUtil.jsCallParam2("1001", level);
        }
        // Each level sends one event with no revenue set, so the revenue reads 0 and the currency
        // null. Level 3's token is empty.
        assertEquals(List.of("levfng 0.0000 null", "j3d2q5 0.0000 null", " 0.0000 null"), events());
    }

    @Test
    public void dialogTellsJsThenShows() throws Exception {
        launch();
        NativeAndJsUtil.showDialog("Title", "Content");
        idle(0);
        // JS is sent code 1 and the dialog shows with the given title and message, both from one
        // call.
        assertEquals(List.of(js1("1")), js());
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Title", dialog.getTitle());
        assertEquals("Content", dialog.getMessage());
    }

    @Test
    public void backTellsJsAndTheGameStays() throws Exception {
        AppActivity activity = launch();
        activity.onBackPressed();
        idle(0);
        assertEquals(List.of(js1("802")), js());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vibratorScoresAndVoidCallSendNothingBack() throws Exception {
        launch();
        NativeAndJsUtil.jsCallParamInt(101);
        NativeAndJsUtil.jsCallParam2("605", "12");
        NativeAndJsUtil.jsCallParam2("607", "3");
        NativeAndJsUtil.jsCallVoid();
        idle(0);
        // None of these calls replies to JS.
        assertEquals(List.of(), js());
        assertEquals(List.of("---------> call success"), logs("jsCallVoid"));
        // 605 parses its parameter as a number, and text that is not a number throws
        // NumberFormatException back to the caller.
        assertThrows(NumberFormatException.class, () -> NativeAndJsUtil.jsCallParam2("605", "x"));
    }
}
