// Stand-in for the Cocos2d-x engine's edit box (host engine, not rebuilt): an EditText that keeps
// the settings and flags Cocos2dxEditBoxLayout gives it.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

/**
 * An EditText that keeps the cancel and programmatic-change flags, but whose setInputFlag,
 * setInputMode and setReturnType only log their argument, unlike Cocos2d-x, where they set the
 * box's input type and keyboard action.
 */
public class Cocos2dxEditBox extends EditText {
    private static final String TAG = "Cocos2dxEditBox";
    public int endAction = 0;
    private boolean changedTextProgrammatically = false;
    private boolean cancel = false;

    public Cocos2dxEditBox(Context context) {
        super(context);
    }

    public void setInputFlag(int inputFlag) {
        Log.d(TAG, "setInputFlag " + inputFlag);
    }

    public void setInputMode(int inputMode) {
        Log.d(TAG, "setInputMode " + inputMode);
    }

    public void setReturnType(int returnType) {
        Log.d(TAG, "setReturnType " + returnType);
    }

    public void setOpenGLViewScaleX(float scaleX) {
        Log.d(TAG, "setOpenGLViewScaleX " + scaleX);
    }

    public boolean getChangedTextProgrammatically() {
        return changedTextProgrammatically;
    }

    public void setChangedTextProgrammatically(boolean changed) {
        changedTextProgrammatically = changed;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
