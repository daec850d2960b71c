/*
 * Decodes the fixed ELF file header: the 16-byte identification block, then type, machine,
 * version, three addresses or offsets, flags and six 16-bit size and count fields. parse checks
 * the magic bytes and takes the word size and byte order from identification bytes 4 and 5. It
 * switches the buffer to that byte order, then reads the remaining fields in file order, so the
 * buffer must sit at the start of the file. ElfParser fills these same package-private fields
 * directly in its own parseHeader. It then uses shOffset, shNum and shStrIndex to reach the
 * section table.
 */
package com.huawei.agconnect.crash.symbol.lib.elf;

import com.huawei.agconnect.crash.symbol.lib.dwarf.CompileUnit;
import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class ElfHeader {

    // File byte order
    public static final class ElfEndian {
        /**
         * Codes 1 to 3 are this class's own tags, not the ELF byte values: identification byte 1
         * maps to LITTLE, 2 to BIG, and anything else to NONE.
         */
        public static final int NONE = 1;

        public static final int LITTLE = 2;

        public static final int BIG = 3;

        private static final int[] VALUES = {NONE, LITTLE, BIG};

        private ElfEndian() {
        }

        private static int[] values() {
            return VALUES.clone();
        }
    }

    // Byte order, one of ElfEndian
    int endian;

    /**
     * Raw identification byte 4, where 1 means a 32-bit file and 2 a 64-bit file; it is stored
     * before the value is checked, so an unsupported value is kept here too.
     */
    public int identClass;

    // File machine
    public int machineCode;

    // Object file version
    long version;
    int type;

    // Entry point address
    long entry;
    /**
     * Section header table offset; together with shNum and shStrIndex it lets ElfParser locate
     * every section header and the section-name string table.
     */
    long phOffset;
    long shOffset;
    long flags;

    // Elf header size
    int ehSize;
    int phEntSize;
    int phNum;
    int shEntSize;
    int shNum;
    int shStrIndex;

    // ELF Header data buffer
    byte[] identBuffer = new byte[ElfParser.IDENT_SIZE];

    Machine machine;

    /**
     * One of ElfBitness; decides whether entry, phOffset and shOffset are read as 8-byte longs or
     * as 4-byte unsigned ints.
     */
    int bitness;

    public final int getIdentClass(){
        return this.identClass;
    }

    // 读取 header中信息
    public final boolean parse(ByteBuffer buffer) throws IOException {
        // 定义 16 字节
        String message = null;
        // Consumes the 16 identification bytes from the current position, so the caller must pass
        // a buffer positioned at file offset 0.
        buffer.get(identBuffer);
        boolean res = false;
        // The first four bytes must be the ELF magic number 0x7f 'E' 'L' 'F'; anything else fails
        // without reading further.
        if (!Arrays.equals(Arrays.copyOf(identBuffer, 4), new byte[]{0x7f, 'E', 'L', 'F'})) {
            message = "This file is not elf file";
        } else {
            // 进行加载
            res = true;
            identClass = identBuffer[4];
            switch (identBuffer[4]) {
                case 1:
                    bitness = ElfBitness.CLASS32;
                    break;

                case 2:
                    bitness = ElfBitness.CLASS64;
                    break;

                default:
                    message = "Invalid elf file";
                    res = false;
                    bitness = ElfBitness.INVALID;
                    break;
            }
            if (res) {
                switch (identBuffer[5]) {
                    case 1:
                        endian = ElfHeader.ElfEndian.LITTLE;
                        // Setting the order here makes every later multi-byte read decode
                        // correctly; on an unknown byte-5 value the buffer keeps whatever order it
                        // already had.
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        break;
                    case 2:
                        endian = ElfHeader.ElfEndian.BIG;
                        buffer.order(ByteOrder.BIG_ENDIAN);
                        break;
                    default:
                        endian = ElfHeader.ElfEndian.NONE;
                }
                // Object file type
                type = CompileUnit.readUnsignedShort(buffer);
				
                // File machine
                machineCode = CompileUnit.readUnsignedShort(buffer);
                machine = Machine.fromCode(machineCode);
                // Object file version
                version = CompileUnit.readUnsignedInt(buffer);
                AGCLogger.debug("Machine : " + machine);
                AGCLogger.debug("Version : " + version);

                // Worked size: a 64-bit header is 16+2+2+4+3*8+4+6*2 = 64 bytes, and a 32-bit one
                // is 16+2+2+4+3*4+4+6*2 = 52 bytes.
                if (bitness == ElfBitness.CLASS64) {
                    // Entry point address
                    entry = buffer.getLong();

                    // Program header offset
                    phOffset = buffer.getLong();

                    // Section header offset
                    shOffset = buffer.getLong();
                } else {
                    entry = CompileUnit.readUnsignedInt(buffer);
                    phOffset = CompileUnit.readUnsignedInt(buffer);
                    shOffset = CompileUnit.readUnsignedInt(buffer);
                }
                flags = CompileUnit.readUnsignedInt(buffer);
                ehSize = CompileUnit.readUnsignedShort(buffer);
                phEntSize = CompileUnit.readUnsignedShort(buffer);
                phNum = CompileUnit.readUnsignedShort(buffer);
                shEntSize = CompileUnit.readUnsignedShort(buffer);
                shNum = CompileUnit.readUnsignedShort(buffer);
                shStrIndex = CompileUnit.readUnsignedShort(buffer);
            }
        }

        // Only failures are logged; both failure paths set message, so it is never null here.
        if (!res) {
            AGCLogger.info(message);
        }
        return res;
    }

    public final int getMachineCode() {
        return this.machineCode;
    }

    public final boolean is64Bit() {
        return bitness == ElfBitness.CLASS64;
    }

    // Elf Bitness
    public static final class ElfBitness {
        /**
         * Like ElfEndian these are internal tags; CLASS32 and CLASS64 come from identification
         * byte values 1 and 2.
         */
        public static final int INVALID = 1;

        public static final int CLASS32 = 2;

        public static final int CLASS64 = 3;

        private static final int[] VALUES = {INVALID, CLASS32, CLASS64};

        // Default constructor
        private ElfBitness() {
        }

        private static int[] values() {
            return VALUES.clone();
        }
    }
}
