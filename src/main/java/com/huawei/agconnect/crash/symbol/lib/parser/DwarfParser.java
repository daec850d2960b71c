/*
 * Collects function symbols from .symtab and .strtab as address ranges, stores them as unit 0, and
 * then feeds .debug_line through a DebugLineParser until no bytes remain. Results go to the ELF
 * parser's listener. All the work runs in the constructor. If the section lookups or symbol
 * reading throw InvalidParameterException, a warning is logged and no line program runs.
 */
package com.huawei.agconnect.crash.symbol.lib.parser;

import com.huawei.agconnect.crash.symbol.lib.dwarf.AddressRange;
import com.huawei.agconnect.crash.symbol.lib.dwarf.CompileUnit;
import com.huawei.agconnect.crash.symbol.lib.dwarf.DebugLineParser;
import com.huawei.agconnect.crash.symbol.lib.elf.ElfParser;
import com.huawei.agconnect.crash.symbol.lib.elf.ElfSymbol;
import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;
import com.huawei.agconnect.crash.symbol.lib.util.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

// Runs the .debug_line programs of a parsed ELF file into its SoFileInfo
public final class DwarfParser {
    /**
     * The ELF symbol type for functions, held in the low four bits of st_info.
     */
    private static final int STT_FUNC = 2;

    public DwarfParser(ElfParser elfParser) {
        ByteBuffer debugLine;
        Map<Integer, CompileUnit> units = new HashMap<>();
        try {
            debugLine = elfParser.getSectionBuffer(".debug_line");
            units.put(0, readFunctions(elfParser));
        } catch (InvalidParameterException e) {
            AGCLogger.warn("No line info: " + e.getMessage());
            return;
        }
        DebugLineParser lineParser = new DebugLineParser();
        lineParser.setUnits(units);
        lineParser.reset2();
        // The loop ends only once parse calls have used up every byte of debugLine.
        while (debugLine.hasRemaining()) {
            lineParser.parse(debugLine, elfParser.getListener());
        }
    }

    // Function symbols of .symtab as address ranges
    private static CompileUnit readFunctions(ElfParser elfParser) {
        // Ident class 2 is ELFCLASS64, whose symbol entries are 24 bytes. 32-bit entries are 16
        // bytes.
        boolean is64 = elfParser.getListener().getIdentClass() == 2;
        ByteBuffer symtab = elfParser.getSectionBuffer(".symtab");
        ByteBuffer strtab = elfParser.getSectionBuffer(".strtab");
        CompileUnit unit = new CompileUnit();
        // Stops when a full entry no longer fits, so trailing bytes shorter than one entry are
        // ignored.
        while (symtab.remaining() >= (is64 ? 24 : 16)) {
            ElfSymbol symbol = new ElfSymbol();
            symbol.read(symtab, is64);
            // Keeps only function symbols with a nonzero size. A zero size would give an empty
            // range.
            if ((symbol.info & 0xf) == STT_FUNC && symbol.size > 0) {
                AddressRange range = new AddressRange();
                range.start = symbol.value;
                range.length = symbol.size;
                ((Buffer) strtab).position(symbol.nameOffset);
                // The name is a NUL-terminated string at the symbol's offset into .strtab.
                range.name = BufferUtils.readString(strtab);
                unit.addressRanges.add(range);
            }
        }
        return unit;
    }
}
