/*
 * Checks that ResLoader.loadRes returns a String for ResType.String, a CharSequence for Text and a
 * Drawable for Drawable. It returns null for an Attr request on a string id, for id 0 and for a
 * null context.
 */
package com.velrirel.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.cocos2dx.lua.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResLoaderTest {

    @Test
    public void loadsByTypeAndNullForNoId() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("支付失败", ResLoader.loadRes(ResType.String, context, R.string.velrirel_pay_failed));
        assertEquals("登录失败", ResLoader.loadRes(ResType.Text, context, R.string.velrirel_login_error).toString());
        assertTrue(ResLoader.loadRes(ResType.Drawable, context, R.drawable.icon) instanceof Drawable);
        // Asking for an attr with a string id gives null rather than an exception.
        assertNull(ResLoader.loadRes(ResType.Attr, context, R.string.velrirel_pay_failed));
        // Id 0 is not a resource id, and the result is null.
        assertNull(ResLoader.loadRes(ResType.String, context, 0));
        assertNull(ResLoader.loadRes(ResType.String, null, R.string.velrirel_pay_failed));
    }
}
