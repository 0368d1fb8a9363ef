package com.renvanex.base.support;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event with the user values it was sent with, written as a 9-element array whose
 * last entry is the custom map flattened to key, value, key, value. eventId stays -1 until the
 * record is stored.
 */
public class EventInfo implements DataPackable {
    public long eventId = -1;
    public String eventName;
    public String label;
    public long time;
    public String userId;
    public String userName;
    public int userLev;
    public String userType;
    public String areaName;
    public Map<String, String> custom = new LinkedHashMap<>();

    @Override
    public int getPackSize() {
        int n = DataPacker.getPackSize(9) + DataPacker.getPackSize(eventName) + DataPacker.getPackSize(label) + DataPacker.getPackSize(time) + DataPacker.getPackSize(userId) + DataPacker.getPackSize(userName) + DataPacker.getPackSize(userLev) + DataPacker.getPackSize(userType) + DataPacker.getPackSize(areaName) + DataPacker.getPackSize(custom.size() * 2);
        for (Map.Entry<String, String> entry : custom.entrySet()) {
            n += DataPacker.getPackSize(entry.getKey()) + DataPacker.getPackSize(entry.getValue());
        }
        return n;
    }

    @Override
    public void messagePack(DataPacker packer) throws IOException {
        packer.packArray(9);
        packer.pack(eventName);
        packer.pack(label);
        packer.pack(time);
        packer.pack(userId);
        packer.pack(userName);
        packer.pack(userLev);
        packer.pack(userType);
        packer.pack(areaName);
        packer.packArray(custom.size() * 2);
        for (Map.Entry<String, String> entry : custom.entrySet()) {
            packer.pack(entry.getKey());
            packer.pack(entry.getValue());
        }
    }
}
