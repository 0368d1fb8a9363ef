/*
 * Singleton front end for SDK logging. Each level method (v, d, i, w, e, crash) passes an Android
 * priority and a LogsCollector level to println. println builds one message from a format, its
 * arguments and an optional Throwable and hands it to the LogPrinter under the tag "VelriRel". The
 * constructor installs a collector that reports version 1 and takes its app key from
 * VelriRelConfig.
 */
package com.velrirel.utils.log;

import android.util.Log;

import com.velrirel.VelriRelConfig;

public class VelriRelLog {

    private static VelriRelLog instance;

    private LogPrinter printer = new LogPrinter();

    /**
     * Passed to the printer on every call and returned by the collector's getSDKTag, so it becomes
     * the first part of each logcat line.
     */
    private String sdkTag = "VelriRel";

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static VelriRelLog getInstance() {
        if (instance == null) {
            instance = new VelriRelLog();
        }
        return instance;
    }


    private VelriRelLog() {
        // The collector has to be installed here; without it the printer drops every line.
        printer.setCollector("VelriRel", new LogsCollector() {

            @Override
            protected int getSDKVersion() {
                return 1;
            }

            @Override
            protected String getAppKey() {
                return VelriRelConfig.getInstance().getAppKey();
            }

            @Override
            protected String getSDKTag() {
                return sdkTag;
            }
        });
    }

    /**
     * The Throwable-only overloads pass a null format, so the logged message is just the stack
     * trace.
     */
    public int v(Throwable t) {
        return println(Log.VERBOSE, LogsCollector.LEVEL_NORMAL, t, null);
    }

    /**
     * Any object can serve as the format, because println uses its toString.
     */
    public int v(Object format, Object... args) {
        return println(Log.VERBOSE, LogsCollector.LEVEL_NORMAL, null, format, args);

    }

    public int v(Throwable t, Object format, Object... args) {
        return println(Log.VERBOSE, LogsCollector.LEVEL_NORMAL, t, format, args);
    }

    public int d(Throwable t) {
        return println(Log.DEBUG, LogsCollector.LEVEL_NORMAL, t, null);
    }

    public int d(Object format, Object... args) {
        return println(Log.DEBUG, LogsCollector.LEVEL_NORMAL, null, format, args);
    }

    public int d(Throwable t, Object format, Object... args) {
        return println(Log.DEBUG, LogsCollector.LEVEL_NORMAL, t, format, args);
    }

    public int i(Throwable t) {
        return println(Log.INFO, LogsCollector.LEVEL_NORMAL, t, null);
    }

    public int i(Object format, Object... args) {
        return println(Log.INFO, LogsCollector.LEVEL_NORMAL, null, format, args);
    }

    public int i(Throwable t, Object format, Object... args) {
        return println(Log.INFO, LogsCollector.LEVEL_NORMAL, t, format, args);
    }

    public int w(Throwable t) {
        return println(Log.WARN, LogsCollector.LEVEL_NORMAL, t, null);
    }

    public int w(Object format, Object... args) {
        return println(Log.WARN, LogsCollector.LEVEL_NORMAL, null, format, args);
    }

    public int w(Throwable t, Object format, Object... args) {
        return println(Log.WARN, LogsCollector.LEVEL_NORMAL, t, format, args);
    }

    public int e(Throwable t) {
        return println( Log.ERROR, LogsCollector.LEVEL_NORMAL, t, null);
    }

    public int e(Object format, Object... args) {
        return println(Log.ERROR, LogsCollector.LEVEL_NORMAL, null, format, args);
    }

    public int e(Throwable t, Object format, Object... args) {
        return println( Log.ERROR, LogsCollector.LEVEL_NORMAL, t, format, args);
    }

    /**
     * Logs at ERROR priority with LEVEL_CRASH; the message is only the stack trace.
     */
    public int crash(Throwable t) {
        return println( Log.ERROR, LogsCollector.LEVEL_CRASH, t, null);
    }

    /**
     * Skips formatting, the thread-name prefix and the scope. The text goes to the collector at
     * ERROR priority with LEVEL_NATIVE.
     */
    public void nativeCrashLog(String log) {
        printer.nativeCrashLog(sdkTag, log);
    }

    /**
     * priority is an android.util.Log priority and level one of the LogsCollector LEVEL_ constants.
     * When neither format nor t is given, the message passed on is null.
     */
    public int println(int priority, int level, Throwable t, Object format, Object... args) {
        String message = null;
        if (format != null) {
            // Without arguments the format is not run through String.format, so e("100%") logs as
            // written, while e("%d%%", 5) logs "5%".
            if (args.length > 0) {
                message = String.format(format.toString(), args);
            } else {
                message = format.toString();
            }
        }
        if (t != null) {
            if (message != null) {
                // When both are present, the text comes first and the stack trace follows on a new
                // line.
                message += "\n" + Log.getStackTraceString(t);
            } else {
                message = Log.getStackTraceString(t);
            }
        }

        // Returns whatever the printer returns, which is 0.
        return printer.println(sdkTag,priority,level,message);
    }
}
