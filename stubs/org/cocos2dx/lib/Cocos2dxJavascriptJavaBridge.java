// Stand-in for the Cocos2d-x JS engine: it logs each script that the engine would evaluate.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        // Only logs here; Cocos2d-x evaluates the script in its JS engine.
        Log.i(TAG, script);
    }
}
