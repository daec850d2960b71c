/*
 * Holds one decoded section header: its file offset and size let ElfParser cut out the section's
 * bytes, and its nameOffset indexes the section-name table. read decodes the fields in file order
 * from the buffer's current position, using the buffer's byte order.
 */
package com.huawei.agconnect.crash.symbol.lib.elf;

import com.huawei.agconnect.crash.symbol.lib.dwarf.CompileUnit;

import java.nio.ByteBuffer;

public final class ElfSection {

    public long flags;

    public long size;

    public long addrAlign;

    // Offset of the section name in the section name string table
    public long nameOffset;

    // The offset of section from head of file
    public long offset;

    // Virtual address
    public long addr;

    public long entSize;

    public long link;

    public long info;

    public long type;

    /**
     * Consumes 4+4+8+8+8+8+4+4+8+8 = 64 bytes for a 64-bit header and 10 * 4 = 40 bytes for a
     * 32-bit one, the record sizes ElfParser.readSection steps by. In 32-bit files flags, address,
     * offset, size, alignment and entry size are unsigned 4-byte values.
     */
    public final void read(ByteBuffer buffer, boolean isBit64) {
        if (isBit64) {
            nameOffset = CompileUnit.readUnsignedInt(buffer);
            type = CompileUnit.readUnsignedInt(buffer);

            // 64 bit
            flags = buffer.getLong();
            addr = buffer.getLong();
            offset = buffer.getLong();
            size = buffer.getLong();
            link = CompileUnit.readUnsignedInt(buffer);
            info = CompileUnit.readUnsignedInt(buffer);
            addrAlign = buffer.getLong();
            entSize = buffer.getLong();
        } else {
            nameOffset = CompileUnit.readUnsignedInt(buffer);
            type = CompileUnit.readUnsignedInt(buffer);
            flags = CompileUnit.readUnsignedInt(buffer);
            addr = CompileUnit.readUnsignedInt(buffer);
            offset = CompileUnit.readUnsignedInt(buffer);
            size = CompileUnit.readUnsignedInt(buffer);
            link = CompileUnit.readUnsignedInt(buffer);
            info = CompileUnit.readUnsignedInt(buffer);
            addrAlign = CompileUnit.readUnsignedInt(buffer);
            entSize = CompileUnit.readUnsignedInt(buffer);
        }
    }
}
