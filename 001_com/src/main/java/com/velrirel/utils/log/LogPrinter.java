/*
 * Prefixes each message with the calling thread's name, works out a file-and-line scope from the
 * thread's stack, and passes both to the LogsCollector. Without a collector set, println and
 * nativeCrashLog do nothing. Native crash text skips the thread prefix and scope.
 */
package com.velrirel.utils.log;

import android.util.Log;

public class LogPrinter {

    private LogsCollector collector;

    /**
     * sdkTag is not kept; only the collector is stored, replacing any earlier one.
     */
    public void setCollector(String sdkTag, LogsCollector collector) {
        this.collector = collector;
    }

    public int println(String sdkTag, int priority, int level, String msg) {
        Thread t = Thread.currentThread();
        String message = this.formatLogMsg(t, msg);
        String scope = this.getScope(t);
        if (collector != null) {
            collector.log(sdkTag, priority, level, scope, message);
        }
        // Returns 0 whether or not a collector handled the line.
        return 0;
    }

    public void nativeCrashLog(String sdkTag, String log) {
        if (collector != null) {
            collector.log(sdkTag, Log.ERROR, LogsCollector.LEVEL_NATIVE, "", log);
        }
    }

    public String formatLogMsg(Thread t, String msg) {
        // For example, thread "main" and message "hi" give "main--hi".
        return String.format("%s--%s", t.getName(), msg);
    }

    public String getScope(Thread t) {
        String scope = "";
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 6) {
            // Takes the frame at a fixed depth, so the reported caller is right only while the
            // chain of logging calls above it keeps that exact depth; adding or removing a wrapper
            // method changes which frame is named.
            StackTraceElement element = stackTraceElements[6];
            String fileName = element.getFileName();
            if (fileName != null && fileName.length() > 0) {
                fileName = "scope/" + fileName;
            } else {
                fileName = element.getClassName();
            }
            int lineNo = element.getLineNumber();
            String source = String.valueOf(lineNo);
            // A negative line number means no line is known, so the method name is used instead.
            if (lineNo < 0) {
                source = element.getMethodName();
                if (source == null || source.length() <= 0) {
                    source = "unkown source";
                }
            }
            // For example, "scope/Foo.java(42)", or "com.x.Foo(run)" when the frame has no file
            // name and no line.
            scope = fileName + "(" + source + ")";
        }
        return scope;
    }
}
