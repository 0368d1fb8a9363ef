// Stand-in for the Cocos2d-x engine's ResizeLayout (host engine, not rebuilt): a FrameLayout that
// logs the forced-layout switch.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
    private boolean enableForceDoLayout = false;

    public ResizeLayout(Context context) {
        super(context);
    }

    public void setEnableForceDoLayout(boolean flag) {
        Log.d("ResizeLayout", "setEnableForceDoLayout " + flag);
        enableForceDoLayout = flag;
    }
}
