/*
 * Checks the DataPackable contract for each record kind: the length messagePack writes equals
 * getPackSize, and the msgpack library reads the bytes back as exactly one value.
 */
package com.renvanex.base.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PackSizeTest {
    @Test
    public void everyPackableSizeEqualsItsPackedLength() throws Exception {
        DeviceInfo device = new DeviceInfo(RuntimeEnvironment.getApplication());
        // A short cell text and a null GPU vendor exercise the string and nil sizes.
        device.cellInfo = "gsm:7";
        device.gpuVendor = null;
        EventInfo event = new EventInfo();
        // UTF-8 makes bytes differ from chars: "登录" is 2 chars but 6 bytes, so its packed string
        // is 11 bytes.
        event.eventName = "登录";
        event.custom.put("k", "值");
        ActivityInfo activity = new ActivityInfo();
        activity.activityName = "Main";
        SessionInfo session = new SessionInfo();
        session.activities = new ArrayList<>();
        session.activities.add(activity);
        session.events = new ArrayList<>();
        session.events.add(event);
        // A session whose lists were never set is sized before it is packed.
        for (DataPackable packable : new DataPackable[]{device, device.getDetail(), session, event, activity, device.location, new SessionInfo()}) {
            int size = packable.getPackSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            packable.messagePack(new DataPacker(out));
            // The class name labels which record failed.
            assertEquals(packable.getClass().getSimpleName(), out.size(), size);
            // One whole MessagePack value, nothing left over.
            MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(out.toByteArray());
            // Reading one value and finding nothing after it rules out both short and trailing
            // bytes.
            unpacker.unpackValue();
            assertFalse(unpacker.hasNext());
        }
    }
}
