/*
 * Each byte gives seven bits, lowest group first, and a set high bit means another byte follows.
 * The buffer position ends just past the last byte.
 */
package com.huawei.agconnect.crash.symbol.lib.dwarf;

import java.nio.ByteBuffer;

// LEB128 variable length numbers of DWARF
public final class Leb128 {

    private Leb128() {
    }

    public static long readUnsigned(ByteBuffer buffer) {
        long result = 0;
        int shift = 0;
        int b;
        do {
            b = buffer.get();
            // Example: bytes E5 8E 26 give 0x65 | 0x0E << 7 | 0x26 << 14 = 624485.
            result |= (long) (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return result;
    }

    public static int readSigned(ByteBuffer buffer) {
        int result = 0;
        int shift = 0;
        int b;
        do {
            b = buffer.get();
            result |= (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        // Sign-extends from bit 0x40 of the last byte, for example the single byte 0x7F gives -1.
        if (shift < 32 && (b & 0x40) != 0) {
            result |= -1 << shift;
        }
        return result;
    }
}
