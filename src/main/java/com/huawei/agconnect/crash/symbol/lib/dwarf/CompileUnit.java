/*
 * Holds the function address ranges of one unit, plus readers that widen unsigned buffer values
 * into a larger signed type, for example byte 0xFF reads as 255, not -1.
 */
package com.huawei.agconnect.crash.symbol.lib.dwarf;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class CompileUnit {

    public List<AddressRange> addressRanges = new ArrayList<>();

    public static short readUnsignedByte(ByteBuffer buffer) {
        return (short) (buffer.get() & 0xff);
    }

    public static int readUnsignedShort(ByteBuffer buffer) {
        return buffer.getShort() & 0xffff;
    }

    public static long readUnsignedInt(ByteBuffer buffer) {
        return buffer.getInt() & 0xffffffffL;
    }
}
