/*
 * Static bridge between the Cocos2d-x JavaScript game and the Android side. JavaScript calls
 * jsCallParamInt, jsCallParam2 or jsCallVoid with numeric action codes, which are sent on to ads,
 * vibration, sharing, browser and mail intents, or Adjust events. Results go back as bare codes or
 * "code@data" strings through nativeToJs and nativeToJsStr, which run JavaScript on the GL thread.
 * All members are static and share myActivity, so initData must run before anything that touches
 * the activity, and initAd must run before actions 201 and 301.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAndJsUtil {
    /**
     * Set by initData; every intent, toast and dialog in this class goes through it.
     */
    public static
    AppActivity myActivity;

    private static
    RewardedAd rewardedAd;

    private static
    BannerAd bannerAd;

    private static
    InterstitialAd interstitialAd;

    private static
    String imagePath;

    private static
    MRECAd mRECAd;

    public static void initData(AppActivity activity) {
        myActivity = activity;
    }

    /**
     * Builds the rewarded, interstitial and banner wrappers and starts their first loads; the
     * banner is attached to the activity's content view.
     */
    public static void initAd() {
        ViewGroup rootView = myActivity.findViewById(android.R.id.content);

        NativeAndJsUtil.rewardedAd = new RewardedAd();
        NativeAndJsUtil.rewardedAd.createRewardedAd(myActivity);

        NativeAndJsUtil.interstitialAd = new InterstitialAd();
        NativeAndJsUtil.interstitialAd.createInterstitialAd(myActivity);

        NativeAndJsUtil.bannerAd = new BannerAd();
        NativeAndJsUtil.bannerAd.createBannerAd(myActivity, rootView);

    }

    static void backBtn_toJs() {
        nativeToJs(802);
    }

    static void loadMRECAdOk_toJs() {
        nativeToJs(402);
    }

    static void setAdjustWzSwitch_toJs() {
        // Strings use the code@data format, which nativeToJsStr sends to JavaScript as one string
        // argument.
        String message2 = "2002"+"@"+"1";
        Log.i("adjust", "---------> setAdjustWzSwitch_toJs:"+message2);
        nativeToJsStr(message2);
    }

    static void loadPlayerCenteredScores_toJs(String data) {
        int code = 604;
        String message2 = code+"@"+data;
        Log.i("rank", "---------> loadPlayerCenteredScores_toJs:"+message2);
        nativeToJsStr(message2);
    }

    /**
     * bInit picks 606 for the initial load and 602 otherwise; data is passed through unchanged
     * after the @ separator.
     */
    static void loadSelfLeaderboardScore_toJs(boolean bInit, String data) {
        int code = 0;
        if (bInit) {
            code = 606;
        } else {
            code = 602;
        }
        String message2 = code+"@"+data;
        Log.i("rank", "---------> loadSelfLeaderboardScore_toJs:"+message2);
        nativeToJsStr(message2);
    }

    private static void nativeToJsPath() {
        int code = 502;
        // Sends the path of the app's external cache directory under code 502, in reply to action
        // 503.
        String message2 = code+"@"+myActivity.getExternalCacheDir().getPath();
        nativeToJsStr(message2);
    }

    /**
     * A null path shows a short toast instead; otherwise the file is offered to share targets
     * through a chooser, which is started only if some activity can handle ACTION_SEND.
     */
    private static void shareImg(String imagePath) {

        if (imagePath != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri bmpUri = Uri.fromFile(new File(imagePath));
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);

            share.setType("image/*");
            Intent chooser = Intent.createChooser(share, "Share screen shot");
            if (share.resolveActivity(myActivity.getPackageManager()) != null) {
                NativeAndJsUtil.safedk_AppActivity_startActivity(myActivity, chooser);

            }
        }else {
            Toast.makeText(myActivity, "分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles string actions; 1001 maps param 1 or 2 to a fixed Adjust event token and tracks it,
     * and unknown actions do nothing.
     */
    public static void jsCallParam2(String action, String param) {
        Log.i("jsCallParam2", "-------> call sucess:" + action+ ",content:" + param);

        if (action.equals("501")) {
            shareImg(param);
        }else if(action.equals("605")){
            Integer.parseInt(param);
        }else if(action.equals("607")){
            Integer.parseInt(param);
        }else if(action.equals("1001")){
            String adjustEventToken = "";
            if (param.equals("1")) {
                adjustEventToken = "levfng";
            } else if (param.equals("2")) {
                adjustEventToken = "j3d2q5";
            }

            AdjustEvent adjustEvent = new AdjustEvent(adjustEventToken);
            Adjust.trackEvent(adjustEvent);

        }
    }

    /**
     * Handles integer actions from JavaScript; each branch handles one code, and unknown codes do
     * nothing.
     */
    public static void jsCallParamInt(int action) {
        Log.i("jsCallParamInt", "----------> call sucess:" + action);

        if (action == 101) {
            Vibrator vibrator = (Vibrator) myActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(100);
            }
        }else if(action == 201){
            // When no rewarded ad is ready, the player sees a toast and JavaScript gets 202 at
            // once, the same code RewardedAd sends on a display failure, so the game is not left
            // waiting.
            boolean result = rewardedAd.showAd();
            if (result == false) {
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(myActivity, "Rewarded ad failed to display", Toast.LENGTH_LONG).show();
                    }
                });
                showRewardedAdDisplayFailed();
            }
        }else if(action == 301){
            // If nothing is ready, 302 is sent at once, matching what InterstitialAd sends after
            // an ad closes, so JavaScript carries on either way.
            boolean result = interstitialAd.showAd();
            if (result == false) {
                showInterstitialAdCallback();
            }
        }else if(action == 503){
            nativeToJsPath();
        }else if(action == 701){
            // The null checks cover calls that arrive before initAd.
            if (NativeAndJsUtil.bannerAd != null) {
                NativeAndJsUtil.bannerAd.showBanner();
            }
        }else if(action == 703){
            if (NativeAndJsUtil.bannerAd != null) {
                NativeAndJsUtil.bannerAd.hideBanner();
            }
        }
        else{
            // Failures when starting the link and mail intents are swallowed; each handled code
            // returns, so only other codes reach the 2001 check.
            try {

                if (action == 901) {
                    Uri uri = Uri.parse( "https://games.example/winners/" );
                    Intent intent = new Intent( Intent.ACTION_VIEW, uri );
                    NativeAndJsUtil.safedk_AppActivity_startActivity(myActivity, intent);
                    return;
                }

                if (action == 903) {
                    Uri uri = Uri.parse( "https://play.google.com/store/apps/details?id=com.merge.speedmaster.game" );
                    Intent intent = new Intent( Intent.ACTION_VIEW, uri );
                    NativeAndJsUtil.safedk_AppActivity_startActivity(myActivity, intent);
                    return;
                }

                if (action == 905) {
                    openMail();
                    return;
                }

                if (action == 907) {
                    Uri uri = Uri.parse( "https://shop.example/discount/DISCOUNT_CODE" );
                    Intent intent = new Intent( Intent.ACTION_VIEW, uri );
                    NativeAndJsUtil.safedk_AppActivity_startActivity(myActivity, intent);
                    return;
                }
            } catch (Exception e) {

            }

            // The reply 2002@1 is sent only while the flag in AdjustGlobalApplication is set;
            // otherwise 2001 gets no answer.
            if (action == 2001) {
                if (AdjustGlobalApplication.adjustWzSwitchFlag) {
                    setAdjustWzSwitch_toJs();
                }
            }
        }
    }

    /**
     * Opens a chooser for mail apps with a mailto address, through the same SafeDK wrapper.
     */
    private static void openMail()
    {
        Intent emailIntent = new Intent( Intent.ACTION_SENDTO );
        emailIntent.setData( Uri.parse( "mailto:cs@games.example" ) );
        NativeAndJsUtil.safedk_AppActivity_startActivity(myActivity, Intent.createChooser(emailIntent, "Rate us") );
    }

    public static void showInterstitialAdCallback() {
        nativeToJs(302);
    }

    public static void showRewardedAdDisplayFailed() {
        nativeToJs(202);
    }

    public static void userRewarded() {
        nativeToJs(206);
    }

    public static void jsCallVoid() {
        Log.i("jsCallVoid", "---------> call success");
    }

    private static void nativeToJs(final int action) {

        try {
            // The code is wrapped in quotes, so JavaScript receives it as a string; for example,
            // 302 arrives as "302".
            final String message = "\"" + action + "\"";
            // The call is queued on the Cocos2d-x GL thread, where evalString runs, so this method
            // returns before the script executes.
            Cocos2dxHelper.runOnGLThread(new Runnable() {//调用gl渲染函数
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.NativeUtil.nativeCallJs1Param(" + message + ")");//调用js函数
                }
            });
        } catch (Exception e) {

        }

    }

    private static void nativeToJsStr(final String message) {
        // escape so the value stays a single JS string literal
        final String message2 = "\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        try {
            Cocos2dxHelper.runOnGLThread(new Runnable() {//调用gl渲染函数
                @Override
                public void run() {
                    Log.i("jsCallVoid", "---------> onAttributionChanged105:");
                    Cocos2dxJavascriptJavaBridge.evalString("window.NativeUtil.nativeCallJsStrParam(" + message2 + ")");
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * JavaScript is sent code 1 before the dialog is built on the UI thread, so it is told about
     * the dialog before the dialog appears.
     */
    public static void showDialog(final String title, final String content) {
        Log.i("showDialog", "showDialog-------> call sucess");
        nativeToJs(1);
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(myActivity).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(content);
                alertDialog.show();
            }
        });
    }

    /**
     * Logs the call, returns on a null intent, reports the intent to SafeDK's BrandSafetyUtils,
     * then starts it from the given activity; every intent this class starts goes through here.
     */
    public static void safedk_AppActivity_startActivity(AppActivity appActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        BrandSafetyUtils.detectAdClick(intent,"org.coco2dx");
        appActivity.startActivity(intent);
    }
}
