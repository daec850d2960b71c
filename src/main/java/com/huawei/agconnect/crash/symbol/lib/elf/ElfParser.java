/*
 * Parses an ELF shared object held in a ByteBuffer so that its sections and symbols can be looked
 * up by name. The constructor runs parseHeader, which decodes the file header and reads every
 * section header. It names the sections through the section-name string table, loads symbols from
 * .symtab and .dynsym, and hands the build ID to the SoFileInfo listener. Every read moves the
 * shared buffer's position, and the header step sets its byte order, so these steps must run in
 * this order on a buffer starting at file offset 0. Afterwards getSectionBuffer hands out buffers
 * for named sections such as .debug_info, which the file must contain.
 */
package com.huawei.agconnect.crash.symbol.lib.elf;

import com.huawei.agconnect.crash.symbol.lib.dwarf.CompileUnit;
import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;
import com.huawei.agconnect.crash.symbol.lib.ndk.SoFileInfo;
import com.huawei.agconnect.crash.symbol.lib.util.BufferUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ElfParser {

    /**
     * Length of the ELF identification block; ElfHeader sizes identBuffer from it when a header is
     * created, so changing it changes how many bytes are read first.
     */
    public static int IDENT_SIZE = 16;

    /**
     * Buffer over the section whose index is header.shStrIndex; each section's nameOffset points
     * into it.
     */
    private ByteBuffer shStrTable;

    /**
     * Symbols from .symtab followed by those from .dynsym, keeping only entries with a non-empty
     * name.
     */
    private List<ElfSymbol> symbols;

    private ByteBuffer buffer;

    /**
     * Sections keyed by name; a later section with the same name replaces an earlier one, and
     * sections with empty names are left out.
     */
    private Map<String, ElfSection> sectionsByName;

    /**
     * Section headers in table order, so a list index equals the ELF section index.
     */
    private List<ElfSection> sections;

    private ElfHeader header;

    private SoFileInfo listener;

    /**
     * String table for the names of .symtab entries.
     */
    private ByteBuffer strTab;

    /**
     * String table for the names of .dynsym entries.
     */
    private ByteBuffer dynStr;

    // Load header information
    public ElfParser(ByteBuffer buffer, SoFileInfo listener) throws IOException {
        // To initialize variable
        this.buffer = buffer;
        this.listener = listener;
        this.header = new ElfHeader();
        this.sections = new ArrayList<>();
        this.sectionsByName = new HashMap<>();
        this.symbols = new ArrayList<>();

        // To parse header file
        if (!parseHeader()) {
            // If error, return
            return;
        }
        // Machine code and identification class reach the listener only when parseHeader succeeds.
        // On failure the parser is still built with whatever was read, and the build ID may
        // already have been sent from inside parseHeader.
        this.listener.setMachineCode(header.getMachineCode());
        this.listener.setIdentClass(header.getIdentClass());
    }

    private ElfSection getSection(int idx) {
        return sections.get(idx);
    }

    // To read information from section
    private ElfSection readSection(int pos, boolean isBit64) {
        // section size
        int sectionHeadSize = ((!isBit64) ? 40 : 64);
        // Records are taken as a fixed 40 or 64 bytes rather than header.shEntSize; for example,
        // shOffset 0x1000 and pos 3 in a 64-bit file give 0x1000 + 3 * 64 = 0x10C0.
        int offset = (int) (header.shOffset + pos * sectionHeadSize);
        ((Buffer) buffer).position(offset);
        ElfSection section = new ElfSection();
        // ElfSection.read decodes with the byte order that parseHeader has already set on buffer.
        section.read(buffer, isBit64);
        return section;
    }

    /**
     * Repositions the string buffer to off before each read, so lookups on a shared table do not
     * depend on earlier reads.
     */
    private static String readString(ByteBuffer stringBuffer, int off) {
        ((Buffer) stringBuffer).position(off);
        String ret = BufferUtils.readString(stringBuffer);
        return ret;
    }

    private ByteBuffer sectionBuffer(ElfSection section) {
        // Cuts the section out with BufferUtils.slice using its file offset and size, both
        // narrowed to int.
        ByteBuffer sectionBuffer = BufferUtils.slice(buffer, (int) section.offset, (int) section.size);
        return sectionBuffer;
    }

    private void loadSymbols(ByteBuffer stringBuffer, String prefix, boolean isBit64) {
        // A missing symbol table is not an error; nothing is added.
        ElfSection section = findSection(prefix);
        if (section == null) {
            // If section is null
            return;
        }

        ByteBuffer symbolBuffer = sectionBuffer(section);
        AGCLogger.debug(" off:" + Integer.toHexString((int) section.offset) + " addr:"
                 + Integer.toHexString((int) section.addr) + "" + Integer.toHexString((int) section.size));

        // Entry sizes are 4+4+4+1+1+2 = 16 bytes for 32-bit and 4+1+1+2+8+8 = 24 bytes for 64-bit;
        // the loop test drops a trailing partial entry.
        int symSize = 16;
        if (isBit64) {
            symSize = 24;
        }
        // Read entries while a whole symbol remains in the buffer
        while (symbolBuffer.remaining() >= symSize) {
            ElfSymbol symbol = new ElfSymbol();
            // The two word sizes order the fields differently, with value and size right after the
            // name in 32-bit entries and last in 64-bit ones, the same layout as ElfSymbol.read.
            if (isBit64) {
                symbol.nameOffset = symbolBuffer.getInt();
                symbol.info = CompileUnit.readUnsignedByte(symbolBuffer);
                symbol.other = CompileUnit.readUnsignedByte(symbolBuffer);
                symbol.sectionIndex = CompileUnit.readUnsignedShort(symbolBuffer);
                symbol.value = symbolBuffer.getLong();
                symbol.size = symbolBuffer.getLong();
            } else {
                symbol.nameOffset = symbolBuffer.getInt();
                symbol.value = CompileUnit.readUnsignedInt(symbolBuffer);
                symbol.size = CompileUnit.readUnsignedInt(symbolBuffer);
                symbol.info = CompileUnit.readUnsignedByte(symbolBuffer);
                symbol.other = CompileUnit.readUnsignedByte(symbolBuffer);
                symbol.sectionIndex = CompileUnit.readUnsignedShort(symbolBuffer);
            }
            String symbolName = readString(stringBuffer, symbol.nameOffset);
            // Only nameOffset is stored, not the name, so a later lookup must re-read it from the
            // matching string table.
            if (!symbolName.isEmpty()) {
                symbols.add(symbol);
                AGCLogger.debug("ElfSymbol[value = " + Integer.toHexString((int) symbol.value) + ", size = "
                        + Integer.toHexString((int) symbol.size) + ", name = " + symbolName + "]");
            }
        }
    }

    // 在section 中查找
    private ElfSection findSection(final String section) {
        // Returns null for an unknown name, unlike getSectionBuffer, which throws.
        if (!sectionsByName.containsKey(section)) {
            return null;
        }
        return sectionsByName.get(section);
    }

    /**
     * Like readString but always reads from shStrTable, the section-name table.
     */
    private String readStringAt(final int startPos) {
        ((Buffer) shStrTable).position(startPos);
        String str = BufferUtils.readString(shStrTable);
        return str;
    }

    // 读取 header 文件信息，进行解析
    private boolean parseHeader() throws IOException {
        String message = null;
        ElfHeader header = this.header;
        ByteBuffer buffer = this.buffer;
        // Reads from the buffer's current position, so the constructor relies on receiving a
        // buffer at file offset 0.
        buffer.get(header.identBuffer);

        boolean ret = false;
        if (!Arrays.equals(Arrays.copyOf(header.identBuffer, 4), new byte[]{0x7f, 'E', 'L', 'F'})) {
            message = "This file is not elf file";
        } else {
            ret = true;
            // Recorded before the class byte is checked, so an unsupported value is kept as well.
            header.identClass = header.identBuffer[4];
            switch (header.identBuffer[4]) {
                case 1:
                    header.bitness = ElfHeader.ElfBitness.CLASS32;
                    break;

                case 2:
                    header.bitness = ElfHeader.ElfBitness.CLASS64;
                    break;

                default:
                    header.bitness = ElfHeader.ElfBitness.INVALID;
                    message = "Invalid elf file";
                    ret = false;
                    break;
            }

            if (ret) {
                switch (header.identBuffer[5]) {
                    case 1:
                        header.endian = ElfHeader.ElfEndian.LITTLE;
                        // Every later multi-byte read, including section headers and symbol
                        // entries, uses the byte order chosen here.
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        break;
                    case 2:
                        header.endian = ElfHeader.ElfEndian.BIG;
                        buffer.order(ByteOrder.BIG_ENDIAN);
                        break;
                    default:
                        header.endian = ElfHeader.ElfEndian.NONE;
                }
                
                // Object file type
                header.type = CompileUnit.readUnsignedShort(buffer);
                // File machine type
                header.machineCode = CompileUnit.readUnsignedShort(buffer);
                header.machine = Machine.fromCode(header.machineCode);

                // Object file version
                header.version = CompileUnit.readUnsignedInt(buffer);
                AGCLogger.debug("Machine : " + header.machine);
                AGCLogger.debug("Version : " + header.version);

                if (header.bitness == ElfHeader.ElfBitness.CLASS64) {
                    // 64 –Bit Entry point address
                    header.entry = buffer.getLong();
                    // 64 –Bit Program header offset
                    header.phOffset = buffer.getLong();
                    // 64 –Bit Section header offset
                    header.shOffset = buffer.getLong();
                } else {
                    // 32 –Bit Entry point address
                    header.entry = CompileUnit.readUnsignedInt(buffer);
                    // 32 –Bit Program header offset
                    header.phOffset = CompileUnit.readUnsignedInt(buffer);
                    // 32 –Bit Section header offset
                    header.shOffset = CompileUnit.readUnsignedInt(buffer);
                }
                header.flags = CompileUnit.readUnsignedInt(buffer);
                header.ehSize = CompileUnit.readUnsignedShort(buffer);
                header.phEntSize = CompileUnit.readUnsignedShort(buffer);
                header.phNum = CompileUnit.readUnsignedShort(buffer);
                header.shEntSize = CompileUnit.readUnsignedShort(buffer);
                header.shNum = CompileUnit.readUnsignedShort(buffer);
                header.shStrIndex = CompileUnit.readUnsignedShort(buffer);
            }
        }
        // A bad magic number or class byte stops parsing here, before any section is read.
        if (!ret) {
            AGCLogger.info(message);
            return false;
        }

        final boolean is64 = header.is64Bit();

        // Names cannot be resolved in this pass, because shStrIndex may point to a section later
        // in the table; the name table is captured here and the names are read in the next loop.
        for (int i = 0; i < header.shNum; i++) {
            ElfSection section = readSection(i, is64);
            if (i == header.shStrIndex) {
                shStrTable = sectionBuffer(section);
            }
            sections.add(section);
        }

        // section按名字进行存储
        for (int i = 0; i < header.shNum; i++) {
            ElfSection section = sections.get(i);
            int idx = (int) section.nameOffset;
            ((Buffer) shStrTable).position(idx);
            String elfName = BufferUtils.readString(shStrTable);
            if (!elfName.isEmpty()) {
                section = sections.get(i);
                sectionsByName.put(elfName, section);
                AGCLogger.debug("Section n:" + elfName + " off:" + Integer.toHexString((int) section.offset) + " addr:"
                        + Integer.toHexString((int) section.addr) + "" + Integer.toHexString((int) section.size) + "");
            }
        }
        // Without .debug_info, parseHeader returns false after the sections are indexed but before
        // symbols or the build ID are loaded.
        if (findSection(".debug_info") == null) {
            AGCLogger.warn("No debug_info in this file");
            return false;
        }
        // getSectionBuffer throws InvalidParameterException for an absent section, so a file
        // without .strtab, .dynstr or the build-id note makes parseHeader, and so the constructor,
        // throw.
        strTab = getSectionBuffer(".strtab");
        dynStr = getSectionBuffer(".dynstr");
        loadSymbols(strTab, ".symtab", is64);
        loadSymbols(dynStr, ".dynsym", is64);
        String uid = readBuildId();
        listener.setBuildId(uid);
        return true;
    }

    private ElfSymbol findSymbol(String name) {
        for (ElfSymbol symbol : symbols) {
            // Every stored symbol's name is resolved through strTab.
            String symbolName = readString(strTab, symbol.nameOffset);
            if (symbolName.equals(name)) {
                return symbol;
            }
        }
        return null;
    }

    /**
     * Takes the last 16 bytes of the .note.gnu.build-id section as the build ID, written as 32
     * lowercase hex digits. A section shorter than 16 bytes gives an empty string.
     */
    private String readBuildId() {
        // 返回 .note.gnu.build-id 中的数据，依照数据宽度，进行读取
        ByteBuffer section = getSectionBuffer(".note.gnu.build-id");
        int size = section.limit();
        int uuidSize = 16;
        if (size < uuidSize) {
            return "";
        }
        // 指针跳转到倒数第 16 个字节
        ((Buffer) section).position(section.limit() - 16);
        byte[] data = new byte[uuidSize];
        section.get(data);

        String uuid = "";
        for (int i = 0; i < uuidSize; i++) {
            // data[i] 的高 24 位置为零，最低 8 位转换为字符串
            String temp = Integer.toHexString(data[i] & 0xff);
            // Pads one-digit values so that each byte gives exactly two characters: byte 0x0A
            // gives "a", which becomes "0a", while byte -1 masks to 255 and gives "ff".
            if (temp.length() == 1) {
                // 高位补零
                temp = "0" + temp;
            }
            uuid += temp;
        }
        AGCLogger.debug(" getUUid active:" + uuid);
        return uuid;
    }

    private ElfHeader getHeader() {
        return header;
    }

    private Set<String> getSectionNames() {
        return sectionsByName.keySet();
    }

    private List<ElfSymbol> getSymbols() {
        return symbols;
    }

    private ByteBuffer getBuffer() {
        return buffer;
    }

    public final SoFileInfo getListener() {
        return listener;
    }

    /**
     * Builds a new buffer on each call, and throws InvalidParameterException instead of returning
     * null for an unknown name.
     */
    public final ByteBuffer getSectionBuffer(String name) throws InvalidParameterException {
        ElfSection section = findSection(name);
        if (section == null) {
            throw new InvalidParameterException(name + " section not found.");
        }
        return sectionBuffer(section);
    }
}
