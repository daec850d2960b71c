/*
 * Decodes one DWARF line-number program unit from a .debug_line buffer, logging each decoded step
 * and appending instruction addresses where source rows begin to the SoFileInfo's line-address
 * list. parse must call readHeader, readDirectoryTable, readFileNameTable and runProgram in that
 * order on one ByteBuffer, because each step starts where the last one left the position and the
 * header sets the opcode parameters and endOffset used later. The state-machine fields are shared
 * mutable state between runProgram and executeExtendedOpcode. Symbol names and file indexes for
 * logged rows come from the CompileUnit map, which setUnits must supply before the program emits
 * its first row.
 */
package com.huawei.agconnect.crash.symbol.lib.dwarf;

import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;
import com.huawei.agconnect.crash.symbol.lib.ndk.SoFileInfo;
import com.huawei.agconnect.crash.symbol.lib.util.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DebugLineParser {
    /**
     * Standard opcode numbers; runProgram's switch uses the same values as integer literals rather
     * than these names.
     */
    private final byte OPCODE_EXTENDED = 0;
    private final byte OPCODE_COPY = 1;
    private final byte OPCODE_ADVANCE_PC = 2;
    private final byte OPCODE_ADVANCE_LINE = 3;
    private final byte OPCODE_SET_FILE = 4;
    private final byte OPCODE_SET_COLUMN = 5;
    private final byte OPCODE_NEGATE_STMT = 6;
    private final byte OPCODE_SET_BASIC_BLOCK = 7;
    private final byte OPCODE_CONST_ADD_PC = 8;
    private final byte OPCODE_FIXED_ADVANCE_PC = 9;
    private final byte OPCODE_SET_PROLOGUE_END = 10;
    private final byte OPCODE_SET_EPILOGUE_BEGIN = 11;
    private final byte OPCODE_SET_ISA = 12;
    /**
     * Extended sub-opcodes; as final fields with constant initializers they are constant
     * variables, which lets executeExtendedOpcode use them as case labels.
     */
    private final byte EXT_END_SEQUENCE = 1;
    private final byte EXT_SET_ADDRESS = 2;
    private final byte EXT_DEFINE_FILE = 3;
    private final byte EXT_SET_DISCRIMINATOR = 4;

    /**
     * Filled by readFileNameTable in read order with indexes starting at 1; buildFilePath searches
     * it by index.
     */
    private List<FileEntry> fileEntries = new ArrayList<>();
    /**
     * Filled by readDirectoryTable with indexes starting at 1, so there is never an entry for
     * directory index 0.
     */
    private List<DirEntry> directories = new ArrayList<>();

    /**
     * Header values set by readHeader; unitLength is read as a 4-byte length, so only the 32-bit
     * DWARF format is handled.
     */
    private int unitLength;
    private short version;
    private byte addressSize;
    private byte segmentSelectorSize;
    private int headerLength;
    private byte maxOpsPerInstruction;
    private byte minInstructionLength;
    private byte defaultIsStmt;
    private byte lineBase;
    private byte lineRange;
    private byte opcodeBase;
    /**
     * Searched by findSymbol and findLine; it stays null until setUnits is called.
     */
    Map<Integer, CompileUnit> units;

    /**
     * Line state-machine registers; resetState restores them at the start of a unit and after each
     * end of sequence, but leaves addressSet, endOffset, lastAddress and lastLine alone.
     */
    private long address;
    private boolean addressSet;
    private int view;
    private int fileIndex;
    private int line;
    private int column;
    private int isStmt;
    private int basicBlock;
    private byte opIndex;
    private byte endSequence;
    private int discriminator;
    /**
     * Absolute buffer position just past the current unit; readHeader adds to it, so it
     * accumulates across calls until reset2 sets it to zero.
     */
    private int endOffset;
    /**
     * Largest address recorded so far; addresses are appended only when they exceed it, so after
     * an end of sequence resets address to 0 nothing more is recorded until the address climbs
     * past this value again.
     */
    private long lastAddress;
    private int lastLine;

    /**
     * Scans every range of every unit, in the map's iteration order, and returns the name of the
     * first range whose half-open span [start, start + length) holds addr. For example, start
     * 0x1000 and length 0x20 match 0x101f but not 0x1020. A matching range with a null name is
     * passed over, and null is returned when nothing matches.
     */
    private String findSymbol(long addr) {
        String temp = null;

        outer:
        for (CompileUnit unit : units.values()) {
            for (AddressRange addressRange : unit.addressRanges) {
                if (addr >= addressRange.start && addr < addressRange.start + addressRange.length) {
                    temp = addressRange.name;
                } else {
                    temp = null;
                }
                if (temp == null) {
                    continue;
                }
                break outer;
            }
        }
        return temp;
    }

    /**
     * def is the header's default is_stmt; file and line start at 1 and the other registers at 0.
     */
    private void resetState(int def) {
        this.address = 0;
        this.view = 0;
        this.fileIndex = 1;
        this.line = 1;
        this.column = 0;
        this.isStmt = def;
        this.basicBlock = 0;
        this.opIndex = 0;
        this.endSequence = 0;
        this.discriminator = 0;
    }

    private void readHeader(ByteBuffer debugLineBuffer) {

        BufferUtils.prepare(debugLineBuffer, 32);

        // Length of the unit after this 4-byte field, which is why readHeader adds 4 when
        // computing endOffset.
        unitLength = debugLineBuffer.getInt();
        version = debugLineBuffer.getShort();
        // Only version 5 and later headers carry the address size and segment selector size bytes
        // before header_length.
        if (version >= 5) {
            addressSize = debugLineBuffer.get();
            segmentSelectorSize = debugLineBuffer.get();
        }
        headerLength = debugLineBuffer.getInt();

        minInstructionLength = debugLineBuffer.get();
        // Versions before 4 have no maximum-operations byte, so it is taken as 1.
        if (version >= 4) {
            maxOpsPerInstruction = debugLineBuffer.get();
        } else {
            maxOpsPerInstruction = 1;
        }
        defaultIsStmt = debugLineBuffer.get();
        lineBase = debugLineBuffer.get();
        lineRange = debugLineBuffer.get();
        opcodeBase = debugLineBuffer.get();

        // For a unit starting at position 0 with unitLength 0x100, the program ends at 0x104.
        this.endOffset += unitLength + 4;

        AGCLogger.debug("DebugLine  len:" + unitLength + " " + version + " " + headerLength + " " + maxOpsPerInstruction + " " + minInstructionLength + " " + defaultIsStmt
                + " " + lineBase + " " + lineRange + " " + opcodeBase);
        // These bytes are the standard opcode operand counts, one per opcode from 1 to opcodeBase
        // - 1; they are only logged, but reading them is what moves the position to the directory
        // table, since headerLength is not used to skip ahead.
        for (int i = 1; i < opcodeBase; i++) {
            AGCLogger.debug("Opcode:" + i + " has " + debugLineBuffer.get() + " args ");
        }
        resetState(defaultIsStmt);
    }

    /**
     * Same half-open range search as findSymbol but returns the range's fileIndex; 0 means no
     * range matched, and a matching range whose fileIndex is 0 is passed over.
     */
    private int findLine(long addr) {
        int fileInd = 0;

        outer:
        for (CompileUnit unit : units.values()) {
            for (AddressRange addressRange : unit.addressRanges) {
                if (addr >= addressRange.start && addr < addressRange.start + addressRange.length) {
                    fileInd = addressRange.fileIndex;
                } else {
                    fileInd = 0;
                }
                if (fileInd == 0) {
                    continue;
                }
                break outer;
            }
        }
        return fileInd;
    }

    /**
     * The first file entry with index fi gives the name and directory index; without one, the
     * directory index stays 1 and fname stays null. The directory loop keeps the last entry with a
     * matching index. The result joins the two names with a backslash, or is null when either is
     * missing, which always happens for directory index 0.
     */
    private String buildFilePath(int fi) {
        int di = 1;
        String fname = null;
        for (FileEntry fileEntry : fileEntries) {
            if (fileEntry.index == fi) {
                di = fileEntry.dirIndex;
                fname = fileEntry.name;
                break;
            }
        }

        String dname = null;

        for (DirEntry directory : directories) {
            if (directory.index == di) {
                dname = directory.name;
            }
        }

        if (fname != null && dname != null) {
            return dname + "\\" + fname;
        }
        return null;
    }

    /**
     * Works out the const_add_pc step as (255 - opcodeBase) / lineRange operations. With
     * opcodeBase 13 and lineRange 14 that is 242 / 14 = 17 operations, and with
     * minInstructionLength 4 the address grows by 68. Any nonzero address move resets view.
     */
    private void advancePcByConstant() {

        int adjusted = (255 - opcodeBase);
        int operationAdvance = adjusted / lineRange;

        if (maxOpsPerInstruction != 0) {
            int addRess = minInstructionLength * operationAdvance;
            address += addRess;
            if (addRess != 0) {
                view = 0;
            }
            AGCLogger.debug("Advance PC by constant " + addRess + " to 0x" + Long.toHexString(address));
        } else {
            long addRess = (opIndex + operationAdvance) / maxOpsPerInstruction * minInstructionLength;
            address += addRess;
            opIndex = (byte) ((opIndex + operationAdvance) % maxOpsPerInstruction);
            if (addRess != 0) {
                view = 0;
            }
            AGCLogger.debug("Advance PC by constant " + operationAdvance + " to 0x" + Long.toHexString(address) + "[" + opIndex + "]");
        }
    }

    /**
     * Reads NUL-terminated directory names until an extra zero byte ends the table. Each stored
     * name still includes its terminating NUL character, because every byte is appended before the
     * check.
     */
    private void readDirectoryTable(ByteBuffer debugLineBuffer) {
        AGCLogger.debug("The Directory Table (offset 0x" + Integer.toHexString(debugLineBuffer.position()) + "):");
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        // an empty table is its terminating zero alone
        if (debugLineBuffer.get(debugLineBuffer.position()) == 0) {
            debugLineBuffer.get();
            return;
        }
        while (debugLineBuffer.remaining() > 0) {
            char c = (char) debugLineBuffer.get();
            stringBuilder.append(c);
            if (c != '\0') {
                continue;
            }

            index++;
            DirEntry directoryEntry = new DirEntry();
            directoryEntry.index = index;
            directoryEntry.name = stringBuilder.toString();
            directories.add(directoryEntry);
            AGCLogger.debug("dir " + index + " " + stringBuilder.toString());

            // Empties the builder so the next name starts fresh.
            stringBuilder.delete(0, stringBuilder.toString().length());

            ((Buffer) debugLineBuffer).mark();
            char c1 = (char) debugLineBuffer.get();
            if (c1 == '\0') {
                break;
            }
            ((Buffer) debugLineBuffer).reset();
        }
    }

    /**
     * Runs opcodes until the position reaches endOffset or the buffer is exhausted. Rows are
     * logged, and their end addresses recorded, only when the address has risen above lastAddress
     * after an advance line or a special opcode; an advance PC records the address but logs no
     * row.
     */
    private void runProgram(ByteBuffer debugLineBuffer, SoFileInfo soFileInfo) {
        while (debugLineBuffer.hasRemaining() && debugLineBuffer.position() < endOffset) {
            // opcode
            short opcode = CompileUnit.readUnsignedByte(debugLineBuffer);
            // Values below opcodeBase are standard opcodes, and every value from opcodeBase up to
            // 255 is a special opcode.
            if (opcode < opcodeBase) {
                // standard opcodes do not update lastLine, except an advance line that emits a row
                switch (opcode) {
                    // extended opcode
                    case 0:
                        // continue skips the lastLine update at the end of the loop, as every case
                        // here does except an advance line that emits a row.
                        executeExtendedOpcode(debugLineBuffer, soFileInfo);
                        continue;
                    // copy
                    case 1:


                        AGCLogger.debug(" Copy");

                        // Copy only counts views at the current address; it neither records an
                        // address nor updates lastLine.
                        if (view != 0) {
                            AGCLogger.debug(" view " + view);
                        }
                        view++;
                        continue;

                    // Advance PC by a common increment
                    case 2:
                        // With an operand of 3 and minInstructionLength 4, the first branch moves
                        // the address up by 12.
                        int operationAdvance = (int) Leb128.readUnsigned(debugLineBuffer);
                        if (maxOpsPerInstruction != 0) {
                            int addRess = operationAdvance * minInstructionLength;
                            address += addRess;
                            if (addRess != 0) {
                                view = 0;
                            }
                            AGCLogger.debug("Advance PC by " + addRess + " to 0x" + Long.toHexString(address));
                        } else {
                            int addRess = (opIndex + operationAdvance) / maxOpsPerInstruction * minInstructionLength;
                            address += addRess;
                            opIndex = (byte) ((opIndex + operationAdvance) % maxOpsPerInstruction);
                            if (addRess != 0) {
                                view = 0;
                            }
                            AGCLogger.debug("Advance PC by " + operationAdvance + " to 0x" + Long.toHexString(address) + "[" + opIndex + "]");
                        }
                        // Recording here moves lastAddress forward, so a later advance line or
                        // special opcode at the same address emits no row.
                        if (lastAddress < address) {
                            soFileInfo.getLineAddresses().add(address);
                            lastAddress = address;
                        }
                        continue;
                    // Advance line by a signed leb128 ops.
                    case 3:
                        // The operand is a signed LEB128, so a negative advance moves the line
                        // back.
                        int advance = Leb128.readSigned(debugLineBuffer);
                        line += advance;

                        AGCLogger.debug(" Advance Line by " + advance + " to " + line);

                        // The logged row spans lastAddress to address and uses the file, symbol
                        // and lastLine of its start; break then leaves the switch so lastLine
                        // takes the new line, while continue leaves lastLine unchanged when no row
                        // is emitted.
                        if (lastAddress < address) {
                            String file = buildFilePath(findLine(lastAddress));
                            String symbol = findSymbol(lastAddress);
                            soFileInfo.getLineAddresses().add(address);
                            AGCLogger.debug("" + Long.toHexString(lastAddress) + " " + Long.toHexString(address) + "    " + symbol + "    " + file + " " + lastLine);

                            lastAddress = address;

                            break;
                        }
                        continue;
                    // Prepare to start a new source file part.
                    case 4:
                        // Only the register changes; the file used for logged rows comes from
                        // findLine, not from this index.
                        fileIndex = (int) Leb128.readUnsigned(debugLineBuffer);
                        String msg4 = "Set File Name to entry " + fileIndex + " in the File Name Table";

                        AGCLogger.debug(msg4);
                        continue;
                    case 5:
                        column = (int) Leb128.readUnsigned(debugLineBuffer);
                        String msg5 = "Set column to " + column;

                        AGCLogger.debug(msg5);
                        continue;
                    // Flip the "Is_Statement" state.
                    case 6:
                        // Any nonzero value counts as set, so the flip always leaves 0 or 1.
                        isStmt = isStmt != 0 ? 0 : 1;

                        String msg6 = "Set is_stmt to " + isStmt;

                        AGCLogger.debug(msg6);
                        continue;
                    case 7:
                        AGCLogger.debug("Set basic block");

                        basicBlock = 1;
                        continue;
                    // Advance the address by (255 - op_code_base) / line_range operations.
                    case 8:
                        // The same computation as advancePcByConstant, inlined; advance is the
                        // variable declared under case 3, which is in scope here because the cases
                        // share one switch block. This opcode records no address.
                        if (maxOpsPerInstruction != 0) {
                            int adjusted = (255 - opcodeBase);
                            advance = adjusted / lineRange;
                            int addRess = minInstructionLength * (int) advance;
                            address += addRess;
                            if (addRess != 0) {
                                view = 0;
                            }
                            AGCLogger.debug("Advance PC by constant " + addRess + " to 0x" + Long.toHexString(address));
                        } else {
                            int adjusted = (255 - opcodeBase);
                            advance = adjusted / lineRange;

                            long addRess = (opIndex + advance) / maxOpsPerInstruction * minInstructionLength;
                            address += addRess;
                            opIndex = (byte) ((opIndex + advance) % maxOpsPerInstruction);
                            if (addRess != 0) {
                                view = 0;
                            }
                            AGCLogger.debug("Advance PC by constant " + advance + " to 0x" + Long.toHexString(address) + "[" + opIndex + "]");
                        }
                        continue;
                    // Skip the fixed advance PC operand.
                    case 9:
                        // The operand is read in the buffer's byte order and dropped, so the
                        // address register is left unchanged.
                        debugLineBuffer.getShort();
                        continue;
                    case 10:
                        String msg10 = " Set prologue_end to true";
                        AGCLogger.debug(msg10);
                        continue;
                    case 11:
                        String msg11 = " Set epilogue_begin to true";
                        AGCLogger.debug(msg11);
                        continue;
                    case 12:
                        // The ISA operand is read only to move past it and log it.
                        int isa = (int) Leb128.readUnsigned(debugLineBuffer);
                        String msg12 = " Set ISA to" + isa;

                        AGCLogger.debug(msg12);
                        continue;

                    // Only logged; the next byte is then read as the next opcode.
                    default:
                        String msgDef = " Unknown opcode " + opcode + " with operands";
                        AGCLogger.debug(msgDef);
                        continue;
                }

            } else {
                // Example with opcodeBase 13, lineBase -5 and lineRange 14: opcode 75 gives
                // adjusted 62, the line grows by 62 % 14 - 5 = 1, and the operation advance is 62
                // / 14 = 4, which is 16 bytes when minInstructionLength is 4.
                int adjustedOpCode = (opcode - opcodeBase);
                int increLine = adjustedOpCode % lineRange + lineBase;
                line += increLine;

                String msg1 = "";
                String msg2 = "";
                // With one operation per instruction, the operation advance is a whole number of
                // instructions; the other branch splits it between address and opIndex.
                if (maxOpsPerInstruction == 1) {
                    int operationAdvance = adjustedOpCode / lineRange;
                    int addRess = operationAdvance * minInstructionLength;
                    address += addRess;
                    if (addRess != 0) {
                        view = 0;
                    }


                    msg1 = "Special opcode " + adjustedOpCode + ": advance Address by " + addRess + " to 0x" + Long.toHexString(address);
                    msg2 = " and Line by  ";
                } else {
                    int operationAdvance = adjustedOpCode / lineRange;

                    int addRess = (opIndex + operationAdvance) / maxOpsPerInstruction * minInstructionLength;
                    address += addRess;
                    opIndex = (byte) ((opIndex + operationAdvance) % maxOpsPerInstruction);
                    if (addRess != 0) {
                        view = 0;
                    }

                    msg1 = "Special opcode " + adjustedOpCode + ": advance Address by " + operationAdvance + " to 0x" + Long.toHexString(address) + "[" + opIndex;
                    msg2 = "] and Line by  ";
                }
                AGCLogger.debug(msg1 + msg2 + increLine + " to " + line);

                // Same row emission as the advance-line case, but lastLine is always updated below
                // after a special opcode.
                if (lastAddress < address) {
                    String file = buildFilePath(findLine(lastAddress));
                    String symbol = findSymbol(lastAddress);

                    soFileInfo.getLineAddresses().add(address);
                    AGCLogger.debug("" + Long.toHexString(lastAddress) + " " + Long.toHexString(address) + "    " + symbol + "    " + file + " " + lastLine);

                    lastAddress = address;

                }

            }
            // Reached only after a special opcode or an advance line that emitted a row.
            lastLine = line;
        }
    }

    /**
     * Each entry is a NUL-terminated name followed by three unsigned LEB128 values: directory
     * index, modification time and file length. As with directories, the stored name keeps its NUL
     * character, and a zero byte after an entry ends the table.
     */
    private void readFileNameTable(ByteBuffer debugLineBuffer) {
        AGCLogger.debug("The File Name Table (offset 0x" + Integer.toHexString(debugLineBuffer.position()) + "):");

        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        while (debugLineBuffer.remaining() > 0) {
            char c = (char) debugLineBuffer.get();
            stringBuilder.append(c);
            if (c != '\0') {
                continue;
            }
            index++;
            // Directory index matched against DirEntry.index by buildFilePath.
            int dir = (int) Leb128.readUnsigned(debugLineBuffer);
            FileEntry fileEntry = new FileEntry();
            fileEntry.index = index;
            fileEntry.dirIndex = dir;
            fileEntry.name = stringBuilder.toString();

            fileEntries.add(fileEntry);

            AGCLogger.debug("file Entry: " + index + " dir " + dir + " " + stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.toString().length());

            // modification time and file length
            Leb128.readUnsigned(debugLineBuffer);
            Leb128.readUnsigned(debugLineBuffer);

            ((Buffer) debugLineBuffer).mark();
            char c1 = (char) debugLineBuffer.get();

            if (c1 == '\0') {
                break;
            }
            ((Buffer) debugLineBuffer).reset();
        }
    }

    /**
     * An extended opcode is a ULEB128 length, counting the sub-opcode byte plus its operands,
     * followed by the sub-opcode. End of sequence resets the registers without recording anything.
     * Define file skips its name and three LEB128 values without adding a file entry, and the
     * discriminator is read into a local variable, so the field keeps its value.
     */
    private void executeExtendedOpcode(ByteBuffer debugLineBuffer, SoFileInfo soFileInfo) {
        int len = (int) Leb128.readUnsigned(debugLineBuffer);

        int opcode = CompileUnit.readUnsignedByte(debugLineBuffer);
        switch (opcode) {

            case EXT_END_SEQUENCE:

                String msg1 = "Extended opcode " + opcode + ": End of Sequence ";

                AGCLogger.debug(msg1);
                resetState(defaultIsStmt);
                break;
            case EXT_DEFINE_FILE:
                // Skips the NUL-terminated file name, stopping early if the buffer runs out.
                while (debugLineBuffer.get() != '\0') {
                    if (!debugLineBuffer.hasRemaining()) {
                        break;
                    }
                }
                int dr = (int) Leb128.readUnsigned(debugLineBuffer);
                int time = (int) Leb128.readUnsigned(debugLineBuffer);
                int size = (int) Leb128.readUnsigned(debugLineBuffer);

                String msg3 = "Extended opcode " + opcode + " Dir " + dr + " time " + time + " size " + size;

                AGCLogger.debug(msg3);
                break;
            case EXT_SET_ADDRESS:

                if (len > 9) {
                    AGCLogger.error("address op err " + len);
                }

                // len includes the sub-opcode byte, so 9, 5 and 3 mean 8-, 4- and 2-byte addresses
                // read in the buffer's byte order.
                if (len == 9) {
                    address = debugLineBuffer.getLong();
                } else if (len == 5) {
                    address = debugLineBuffer.getInt();
                } else if (len == 3) {
                    address = debugLineBuffer.getShort();
                } else {
                    // Any other length is assembled little-endian from len - 1 bytes; for len 4
                    // with bytes 0x10, 0x20, 0x30 the address is 0x302010, and for len 1 it is 0.
                    long[] op = new long[(int) len - 1];
                    address = 0;
                    for (int i = 0; i < op.length; i++) {
                        op[i] = CompileUnit.readUnsignedByte(debugLineBuffer);
                        long tmpAddr = op[i] << (8 * i);
                        address += tmpAddr;
                    }
                    AGCLogger.warn("address op err " + len);
                }

                view = 0;
                opIndex = 0;

                // Only the first set-address since reset2 seeds lastAddress and records the
                // address; later ones just move the register, so increases are measured from that
                // first address.
                if (!addressSet) {
                    lastAddress = address;
                    soFileInfo.getLineAddresses().add(address);

                    addressSet = true;
                }

                String msg2 = "Extended opcode " + opcode + ": set Address to 0x" + Long.toHexString(address);
                AGCLogger.debug(msg2);
                break;

            case EXT_SET_DISCRIMINATOR:

                int discriminator = (int) Leb128.readUnsigned(debugLineBuffer);
                String msgd = "Extended opcode " + opcode + ": set Discriminator to " + discriminator;
                AGCLogger.debug(msgd);
                break;


            default:
                String msg5 = "Extended opcode " + opcode;

                AGCLogger.error(msg5);
                break;
        }
    }

    /**
     * Same computation as the advance-PC case in runProgram: reads an unsigned LEB128 operation
     * count, moves the address, resets view on a nonzero move, and records the new address only if
     * it exceeds lastAddress.
     */
    private void advancePc(ByteBuffer debugLineBuffer, SoFileInfo soFileInfo) {
        int operationAdvance = (int) Leb128.readUnsigned(debugLineBuffer);

        String msg = "";
        if (maxOpsPerInstruction != 0) {
            int advance = operationAdvance * minInstructionLength;
            address += advance;
            if (advance != 0) {
                view = 0;
            }
            msg = "Advance PC by " + advance + " to 0x" + Long.toHexString(address);
        } else {
            int advance = (opIndex + operationAdvance) / maxOpsPerInstruction * minInstructionLength;
            address += advance;
            opIndex = (byte) ((opIndex + operationAdvance) % maxOpsPerInstruction);
            if (advance != 0) {
                view = 0;
            }
            msg = "Advance PC by " + operationAdvance + " to 0x" + Long.toHexString(address) + "[" + opIndex + "]";
        }
        AGCLogger.debug(msg);
        if (lastAddress < address) {
            soFileInfo.getLineAddresses().add(address);
            lastAddress = address;
        }
    }

    /**
     * Lets the next parse start a fresh buffer: endOffset is computed again from zero and the next
     * set-address is recorded again. lastAddress, lastLine and the file and directory tables keep
     * their contents.
     */
    public final void reset2() {
        addressSet = false;
        endOffset = 0;
    }

    /**
     * The buffer's position must be at the start of a unit, and on return it is at endOffset or at
     * the buffer's end; a truncated buffer makes ByteBuffer's relative get throw
     * BufferUnderflowException.
     */
    public final void parse(ByteBuffer debugLineBuffer, SoFileInfo soFileInfo) {
        readHeader(debugLineBuffer);

        readDirectoryTable(debugLineBuffer);

        readFileNameTable(debugLineBuffer);

        runProgram(debugLineBuffer, soFileInfo);
    }

    /**
     * Stores the map that findSymbol and findLine search.
     */
    public final void setUnits(Map<Integer, CompileUnit> units) {
        this.units = units;
    }

}
