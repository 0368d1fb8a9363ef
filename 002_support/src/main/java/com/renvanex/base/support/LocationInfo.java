/*
 * A latitude and longitude packed as a 2-element array of float64 values, a fixed 5 + 9 + 9 = 23
 * bytes whatever the coordinates.
 */
package com.renvanex.base.support;

import java.io.IOException;

public class LocationInfo implements DataPackable {
    public double latitude;
    public double longitude;

    @Override
    public int getPackSize() {
        return DataPacker.getPackSize(2) + DataPacker.getPackSize(latitude) + DataPacker.getPackSize(longitude);
    }

    @Override
    public void messagePack(DataPacker packer) throws IOException {
        packer.packArray(2);
        packer.pack(latitude);
        packer.pack(longitude);
    }
}
