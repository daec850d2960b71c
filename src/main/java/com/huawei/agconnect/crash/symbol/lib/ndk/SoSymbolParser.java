/*
 * Reads one shared-object file fully into memory, runs the ELF and DWARF parsers over it with a
 * SoFileInfo, asks the NDK toolchain for line information for the addresses then held in that
 * info, and returns whatever the handler returns for it. If reading or parsing throws an
 * IOException, it is logged and the partly filled info still goes to the handler.
 */
package com.huawei.agconnect.crash.symbol.lib.ndk;

import com.huawei.agconnect.crash.symbol.lib.SymbolResultHandler;
import com.huawei.agconnect.crash.symbol.lib.elf.ElfParser;
import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;
import com.huawei.agconnect.crash.symbol.lib.parser.DwarfParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class SoSymbolParser {
    private String soPath;
    private SymbolResultHandler handler;

    public SoSymbolParser(String fileName, SymbolResultHandler handler) {
        this.soPath = fileName;
        this.handler = handler;
    }

    public final Integer parseSoFile() {
        final SoFileInfo soFileInfo = new SoFileInfo(soPath);
        soFileInfo.setVersion("1.0.0");
        soFileInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        final File soFile = new File(soPath);
        try {
            // The file length is cast to int and read into one buffer. The loop repeats because
            // read may return fewer bytes than requested.
            byte[] buffer = new byte[(int) soFile.length()];
            int offset = 0;
            int numRead = 0;
            try (FileInputStream fin = new FileInputStream(soFile)) {
                while (offset < buffer.length && (numRead = fin.read(buffer, offset, buffer.length - offset)) >= 0) {
                    offset += numRead;
                }
            }

            // Ensure all the bytes have been read in
            if (offset < buffer.length) {
                throw new IOException("Premature end of file");
            }
            final ByteBuffer data = ByteBuffer.wrap(buffer);
            final ElfParser fileParser = new ElfParser(data, soFileInfo);
            // The DwarfParser is not kept; only its construction runs before the addresses are
            // read back.
            new DwarfParser(fileParser);
            final List<Long> addresses = soFileInfo.getAddresses();
            soFileInfo.setLineInfos(NdkToolchain.getInstance().getLineInfo(soFileInfo.getArch(), soFileInfo.getFilePath(), addresses));
        } catch (IOException e) {
            AGCLogger.error("Parse SoFile failed : " + e.getMessage());
        }

        return this.handler.handle(soFileInfo);
    }
}
