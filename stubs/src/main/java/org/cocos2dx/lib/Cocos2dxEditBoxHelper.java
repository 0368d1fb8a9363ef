// Stand-in for the Cocos2d-x engine's edit box helper (host engine, not rebuilt): it logs each edit
// event that would go to the engine's native side.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxEditBoxHelper {
    private static final String TAG = "Cocos2dxEditBoxHelper";

    public static void __editBoxEditingDidBegin(int index) {
        Log.i(TAG, "editingDidBegin " + index);
    }

    public static void __editBoxEditingChanged(int index, String text) {
        Log.i(TAG, "editingChanged " + index + " " + text);
    }

    public static void __editBoxEditingDidEnd(int index, String text, boolean cancel, int action) {
        Log.i(TAG, "editingDidEnd " + index + " " + text + " cancel=" + cancel + " action=" + action);
    }

    public static void closeKeyboardOnUiThread(int index) {
        Log.i(TAG, "closeKeyboard " + index);
    }
}
