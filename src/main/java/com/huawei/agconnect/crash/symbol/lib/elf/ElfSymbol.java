/*
 * Holds one symbol-table entry, whose name is kept only as an offset into the string table of the
 * section it came from.
 */
package com.huawei.agconnect.crash.symbol.lib.elf;

import com.huawei.agconnect.crash.symbol.lib.dwarf.CompileUnit;

import java.nio.ByteBuffer;

public final class ElfSymbol {

    public int nameOffset;

    public int info;

    public int other;

    public int sectionIndex;

    public long value;

    public long size;

    /**
     * Reads 24 bytes for a 64-bit entry and 16 for a 32-bit one: value and size come last in the
     * 64-bit layout and right after the name in the 32-bit one. ElfParser.loadSymbols decodes this
     * same layout inline.
     */
    public final void read(ByteBuffer buffer, boolean isBit64) {
        if (isBit64) {
            nameOffset = buffer.getInt();
            info = CompileUnit.readUnsignedByte(buffer);
            other = CompileUnit.readUnsignedByte(buffer);
            sectionIndex = CompileUnit.readUnsignedShort(buffer);
            value = buffer.getLong();
            size = buffer.getLong();
        } else {
            nameOffset = buffer.getInt();
            value = CompileUnit.readUnsignedInt(buffer);
            size = CompileUnit.readUnsignedInt(buffer);
            info = CompileUnit.readUnsignedByte(buffer);
            other = CompileUnit.readUnsignedByte(buffer);
            sectionIndex = CompileUnit.readUnsignedShort(buffer);
        }
    }
}
