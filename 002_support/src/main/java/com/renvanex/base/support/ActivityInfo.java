/*
 * Packed as a 3-element array of name, start and end times; activityId is not packed.
 */
package com.renvanex.base.support;

import java.io.IOException;

/**
 * One screen shown within a session. activityId stays -1 until the record is stored.
 */
public class ActivityInfo implements DataPackable {
    public long activityId = -1;
    public String activityName;
    public long startTime;
    public long endTime;

    @Override
    public int getPackSize() {
        // For name "Main": 5 for the header, 9 for the string and 9 for each time, 32 bytes in
        // all.
        return DataPacker.getPackSize(3) + DataPacker.getPackSize(activityName) + DataPacker.getPackSize(startTime) + DataPacker.getPackSize(endTime);
    }

    @Override
    public void messagePack(DataPacker packer) throws IOException {
        packer.packArray(3);
        packer.pack(activityName);
        packer.pack(startTime);
        packer.pack(endTime);
    }
}
