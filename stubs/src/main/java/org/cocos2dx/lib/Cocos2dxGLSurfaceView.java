// Stand-in for the Cocos2d-x engine's GL surface view (host engine, not rebuilt): a plain focusable
// View that logs the keyboard and multi-touch settings it is given.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static final String TAG = "Cocos2dxGLSurfaceView";
    private boolean softKeyboardShown = false;
    private boolean multipleTouchEnabled = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setSoftKeyboardShown(boolean shown) {
        Log.d(TAG, "setSoftKeyboardShown " + shown);
        softKeyboardShown = shown;
    }

    public boolean isSoftKeyboardShown() {
        return softKeyboardShown;
    }

    public void setMultipleTouchEnabled(boolean enabled) {
        Log.d(TAG, "setMultipleTouchEnabled " + enabled);
        multipleTouchEnabled = enabled;
    }

    public boolean isMultipleTouchEnabled() {
        return multipleTouchEnabled;
    }
}
