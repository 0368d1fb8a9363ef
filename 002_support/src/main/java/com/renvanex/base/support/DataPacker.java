package com.renvanex.base.support;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes MessagePack in its fixed-width forms only (int32, int64, float32, float64, str32,
 * array32), so every value's size is known before it is written: getPackSize(x) is the number of
 * bytes pack(x) writes, and an int and an array header of n are both 5 bytes.
 */
public class DataPacker {
    private final DataOutputStream out;

    public DataPacker(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    public static int getPackSize(int value) {
        return 5;
    }

    public static int getPackSize(long value) {
        return 9;
    }

    public static int getPackSize(float value) {
        return 5;
    }

    public static int getPackSize(double value) {
        return 9;
    }

    public static int getPackSize(boolean value) {
        return 1;
    }

    public static int getPackSize(String value) {
        return value == null ? 1 : 5 + value.getBytes(StandardCharsets.UTF_8).length;
    }

    public static int getPackSize(DataPackable value) {
        return value == null ? 1 : value.getPackSize();
    }

    public void packArray(int size) throws IOException {
        out.writeByte(0xdd);
        out.writeInt(size);
    }

    public void pack(int value) throws IOException {
        out.writeByte(0xd2);
        out.writeInt(value);
    }

    public void pack(long value) throws IOException {
        out.writeByte(0xd3);
        out.writeLong(value);
    }

    public void pack(float value) throws IOException {
        out.writeByte(0xca);
        out.writeFloat(value);
    }

    public void pack(double value) throws IOException {
        out.writeByte(0xcb);
        out.writeDouble(value);
    }

    public void pack(boolean value) throws IOException {
        out.writeByte(value ? 0xc3 : 0xc2);
    }

    public void pack(String value) throws IOException {
        if (value == null) {
            out.writeByte(0xc0);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeByte(0xdb);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    public void pack(DataPackable value) throws IOException {
        if (value == null) {
            out.writeByte(0xc0);
            return;
        }
        value.messagePack(this);
    }

    // Bytes that are already MessagePack, such as a stored record.
    void packRaw(byte[] packed) throws IOException {
        out.write(packed);
    }
}
