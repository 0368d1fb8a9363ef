// Stand-in for the channel services' SDKs: shared log line of the channel plugin stand-ins.
package com.velrirel.channel;

import android.util.Log;

/**
 * Logs one call a stand-in received as Log.i(simple class name, "methodName arg1 arg2 ...").
 */
final class ChannelLog {
    private ChannelLog() {
    }

    static void call(Object plugin, String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.i(plugin.getClass().getSimpleName(), line.toString());
    }
}
