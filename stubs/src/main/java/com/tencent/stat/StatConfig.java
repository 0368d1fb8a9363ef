// Stand-in for Tencent's MTA SDK StatConfig (an outside analytics service, not rebuilt): it logs the
// settings it is given.
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
    public static void setDebugEnable(boolean debug) {
        Log.i("MTA", "setDebugEnable " + debug);
    }

    public static void setAutoExceptionCaught(boolean caught) {
        Log.i("MTA", "setAutoExceptionCaught " + caught);
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        Log.i("MTA", "setStatSendStrategy " + strategy);
    }
}
