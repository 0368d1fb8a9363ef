/*
 * Serializes a DeviceInfo snapshot as one packed array of 28 positional entries. The entries cover
 * CPU, GPU, memory, storage, battery, screen, build, network and SIM/device identifiers.
 * getPackSize predicts the exact encoded length, and messagePack writes the same values in the
 * same order.
 */
package com.renvanex.base.support;

import java.io.IOException;

class DeviceInfoPackable implements DataPackable {
    /**
     * Both methods read this reference directly, so a null DeviceInfo makes them throw a
     * NullPointerException.
     */
    final DeviceInfo deviceInfo;

    DeviceInfoPackable(DeviceInfo info) {
        this.deviceInfo = info;
    }

    @Override
    public int getPackSize() {
        // The terms follow messagePack one for one: the array header for 28 entries, then each
        // field in write order. It sizes the header as an integer of the count, the same way
        // SessionInfo sizes its list headers. Adding or removing a field means changing the count
        // and the matching term here and in messagePack, or the prediction drifts from the real
        // output.
        return DataPacker.getPackSize(28) + DataPacker.getPackSize(this.deviceInfo.cpuProcessor) + DataPacker.getPackSize(this.deviceInfo.coreCount) + DataPacker.getPackSize(this.deviceInfo.maxCpuFreq) + DataPacker.getPackSize(this.deviceInfo.cpuVariant) + DataPacker.getPackSize(this.deviceInfo.gpuVendor) + DataPacker.getPackSize(this.deviceInfo.gpuRenderer) + DataPacker.getPackSize(this.deviceInfo.totalMemory) + DataPacker.getPackSize(this.deviceInfo.availMemory) + DataPacker.getPackSize(this.deviceInfo.storageTotal) + DataPacker.getPackSize(this.deviceInfo.storageAvailable) + DataPacker.getPackSize(this.deviceInfo.sdCardTotal) + DataPacker.getPackSize(this.deviceInfo.sdCardAvailable) + DataPacker.getPackSize(this.deviceInfo.batteryCapacity) + DataPacker.getPackSize(this.deviceInfo.screenWidthInches) + DataPacker.getPackSize(this.deviceInfo.screenHeightInches) + DataPacker.getPackSize(this.deviceInfo.densityDpi) + DataPacker.getPackSize(this.deviceInfo.buildDisplay) + DataPacker.getPackSize(this.deviceInfo.baseBand) + DataPacker.getPackSize(this.deviceInfo.deviceId) + DataPacker.getPackSize(this.deviceInfo.macAddress) + DataPacker.getPackSize(this.deviceInfo.apnName) + DataPacker.getPackSize(this.deviceInfo.apnMcc) + DataPacker.getPackSize(this.deviceInfo.apnMnc) + DataPacker.getPackSize(this.deviceInfo.hasProxy) + DataPacker.getPackSize(this.deviceInfo.subscriberId) + DataPacker.getPackSize(this.deviceInfo.screenSize) + DataPacker.getPackSize(this.deviceInfo.simSerialNumber) + DataPacker.getPackSize(this.deviceInfo.androidId);
    }

    @Override
    public void messagePack(DataPacker packer) throws IOException {
        // Entries have no names, so a reader finds each value only by its position, and the order
        // below is part of the format.
        packer.packArray(28);
        packer.pack(this.deviceInfo.cpuProcessor);
        packer.pack(this.deviceInfo.coreCount);
        packer.pack(this.deviceInfo.maxCpuFreq);
        packer.pack(this.deviceInfo.cpuVariant);
        packer.pack(this.deviceInfo.gpuVendor);
        packer.pack(this.deviceInfo.gpuRenderer);
        packer.pack(this.deviceInfo.totalMemory);
        packer.pack(this.deviceInfo.availMemory);
        packer.pack(this.deviceInfo.storageTotal);
        packer.pack(this.deviceInfo.storageAvailable);
        packer.pack(this.deviceInfo.sdCardTotal);
        packer.pack(this.deviceInfo.sdCardAvailable);
        packer.pack(this.deviceInfo.batteryCapacity);
        packer.pack(this.deviceInfo.screenWidthInches);
        packer.pack(this.deviceInfo.screenHeightInches);
        packer.pack(this.deviceInfo.densityDpi);
        packer.pack(this.deviceInfo.buildDisplay);
        packer.pack(this.deviceInfo.baseBand);
        packer.pack(this.deviceInfo.deviceId);
        packer.pack(this.deviceInfo.macAddress);
        packer.pack(this.deviceInfo.apnName);
        packer.pack(this.deviceInfo.apnMcc);
        packer.pack(this.deviceInfo.apnMnc);
        packer.pack(this.deviceInfo.hasProxy);
        packer.pack(this.deviceInfo.subscriberId);
        packer.pack(this.deviceInfo.screenSize);
        packer.pack(this.deviceInfo.simSerialNumber);
        packer.pack(this.deviceInfo.androidId);
    }
}
