/*
 * Checks that VelriRelLog writes each level to logcat, and only when a package named
 * "com.log.sdk.top" is installed. Reflection swaps the context field of the VelriRel singleton and
 * VelriRelLog's static instance field. setUp saves their old values and clears the logger so each
 * test builds a new one. tearDown restores both fields. ShadowLog captures the output, and ours()
 * keeps only lines that carry the logger's "VelriRel/1/" prefix.
 */
package com.velrirel.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.velrirel.VelriRel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelriRelLogTest {
    private Activity activity;
    private Object savedContext, savedLog;

    /**
     * Pass a null target for a static field. The old value is returned so tearDown can put it
     * back.
     */
    private static Object swap(Class<?> c, Object target, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(target);
        f.set(target, value);
        return old;
    }

    private List<ShadowLog.LogItem> ours() {
        List<ShadowLog.LogItem> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("VelriRel/1/")) out.add(item);
        }
        return out;
    }

    /**
     * Registers the package through Robolectric's package manager so the logger finds it.
     */
    private void installLogSetting() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.log.sdk.top";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).get();
        savedContext = swap(VelriRel.class, VelriRel.getInstance(), "context", activity);
        // A null instance forces the next getInstance to build a new logger and run the package
        // check again.
        savedLog = swap(VelriRelLog.class, null, "instance", null);
        // Clears log lines left over from earlier tests.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        swap(VelriRel.class, VelriRel.getInstance(), "context", savedContext);
        swap(VelriRelLog.class, null, "instance", savedLog);
    }

    @Test
    public void eachLevelWritesFormatThrowableAndBoth() {
        installLogSetting();
        VelriRelLog log = VelriRelLog.getInstance();
        Throwable t = new IllegalStateException("boom");
        log.v("v %d", 1);
        log.d(t);
        log.i(t, "i %s", "x");
        // "100%" is logged as written. With no arguments the message is not put through
        // formatting, where a lone '%' would fail.
        log.w("100%");
        log.e(t, "e");
        List<ShadowLog.LogItem> items = ours();
        assertEquals(5, items.size());
        int[] levels = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        for (int i = 0; i < 5; i++) assertEquals(levels[i], items.get(i).type);
        // Every message starts with the prefix, the current thread's name and "--".
        String prefix = "VelriRel/1/" + Thread.currentThread().getName() + "--";
        assertEquals(prefix + "v 1", items.get(0).msg);
        // A throwable on its own is logged as its stack trace, starting with its toString.
        assertTrue(items.get(1).msg.startsWith(prefix + "java.lang.IllegalStateException: boom"));
        // With both a message and a throwable, the formatted message comes first, then a newline
        // and the trace.
        assertTrue(items.get(2).msg.startsWith(prefix + "i x\njava.lang.IllegalStateException: boom"));
        assertEquals(prefix + "100%", items.get(3).msg);
        assertTrue(items.get(4).msg.startsWith(prefix + "e\n"));
    }

    @Test
    public void logcatOnlyWithLogSettingPackage() throws Exception {
        VelriRelLog.getInstance().i("no package");
        assertTrue(ours().isEmpty());
        // The answer is fixed once a context exists: installing later changes nothing.
        installLogSetting();
        // The logger was built while a context existed, so its first check still holds.
        VelriRelLog.getInstance().i("installed later");
        assertTrue(ours().isEmpty());

        // Without a context the check waits for one.
        swap(VelriRelLog.class, null, "instance", null);
        swap(VelriRel.class, VelriRel.getInstance(), "context", null);
        VelriRelLog.getInstance().i("no context");
        assertTrue(ours().isEmpty());
        swap(VelriRel.class, VelriRel.getInstance(), "context", activity);
        VelriRelLog.getInstance().i("with context");
        assertEquals(1, ours().size());
    }
}
