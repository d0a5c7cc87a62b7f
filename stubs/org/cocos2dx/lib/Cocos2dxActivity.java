// Stand-in for the Cocos2d-x engine's activity: one plain solid view stands for the GL surface.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain colored view here, unlike Cocos2d-x, which builds its GL surface view.
        View glSurface = new View(this);
        glSurface.setBackgroundColor(Color.rgb(24, 48, 96));
        setContentView(glSurface);
    }
}
