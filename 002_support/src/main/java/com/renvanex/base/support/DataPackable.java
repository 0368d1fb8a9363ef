package com.renvanex.base.support;

import java.io.IOException;

/**
 * A record that writes itself through a DataPacker. getPackSize must equal the number of bytes
 * messagePack writes.
 */
public interface DataPackable {
    int getPackSize();

    void messagePack(DataPacker packer) throws IOException;
}
