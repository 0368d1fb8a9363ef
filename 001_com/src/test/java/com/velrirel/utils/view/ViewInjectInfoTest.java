/*
 * Checks that ViewInjectInfo equality and hashCode depend on value, compared with equals, and on
 * parentId. A null value can appear on either side, and an object of another class is never equal.
 */
package com.velrirel.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ViewInjectInfoTest {

    private static ViewInjectInfo info(Object value, int parentId) {
        ViewInjectInfo info = new ViewInjectInfo();
        info.value = value;
        info.parentId = parentId;
        return info;
    }

    @Test
    public void equalByValueAndParent() {
        // new String makes a separate object, so equality must use equals and not identity.
        assertEquals(info(new String("btn"), 2), info("btn", 2));
        assertEquals(info("btn", 2).hashCode(), info(new String("btn"), 2).hashCode());
        assertEquals(info(null, 2), info(null, 2));
        assertEquals(info(null, 2).hashCode(), info(null, 2).hashCode());
        assertNotEquals(info("btn", 2), info("btn", 3));
        // Both orders are checked, because a null value on either side must not throw.
        assertNotEquals(info(null, 2), info("btn", 2));
        assertNotEquals(info("btn", 2), info(null, 2));
        assertNotEquals(info("btn", 2), "btn");
    }
}
