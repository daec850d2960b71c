package com.huawei.agconnect.crash.symbol.lib.ndk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoSymbolParserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parsesSymbolsAndLinesOfBuiltLibrary() throws Exception {
        File dir = tmp.getRoot();
        File source = new File(dir, "calc.c");
        Files.write(source.toPath(), "int add_numbers(int a, int b)\n{\n    return a + b;\n}\n"
                .getBytes(StandardCharsets.UTF_8));
        File so = new File(dir, "libcalc.so");
        // Needs gcc on the path; -gdwarf-4 puts in the line data the parser reads, and -shared
        // needs -fPIC.
        assertEquals(0, run("gcc", "-gdwarf-4", "-shared", "-fPIC", "-o", so.getPath(), source.getPath()).waitFor());
        // Named like a library but not ELF: it must give no lines and log the not-ELF message.
        Files.write(new File(dir, "libnotelf.so").toPath(), "not a shared library at all".getBytes(StandardCharsets.UTF_8));

        // start and size of add_numbers as the built file holds them
        long start = -1;
        long size = 0;
        // "nm -S" prints address, size, type and name in hex; symbols without a size have three
        // columns and are skipped.
        Process nm = run("nm", "-S", "--defined-only", so.getPath());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(nm.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] cols = line.split(" ");
                if (cols.length == 4 && cols[3].equals("add_numbers")) {
                    start = Long.parseLong(cols[0], 16);
                    size = Long.parseLong(cols[1], 16);
                }
            }
        }

        List<String> logged = new ArrayList<>();
        // Captures what is logged through the logger named after AGCLogger.
        Logger logger = Logger.getLogger(AGCLogger.class.getName());
        Handler capture = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(capture);
        Map<String, SoFileInfo> results = new HashMap<>();
        try {
            // The toolchain must accept the stubbed NDK path before any file is parsed.
            assertTrue(NdkToolchain.getInstance().setNdkPath(new File("stubs/ndk/21.4.7075529").getAbsolutePath()));
            for (String file : new SoFileScanner(dir.getPath(), SoFileScanner.SO_FILTER).getFiles()) {
                new SoSymbolParser(file, info -> {
                    results.put(new File(info.getFilePath()).getName(), info);
                    return 0;
                }).parseSoFile();
            }
        } finally {
            // Loggers are global, so the handler is removed even when parsing fails.
            logger.removeHandler(capture);
        }

        boolean found = false;
        for (String line : results.get("libcalc.so").getLineInfos()) {
            // Columns are a hex address, the function name and a URL-encoded "path:line".
            String[] cols = line.split("\t");
            long address = Long.parseLong(cols[0], 16);
            if (address >= start && address < start + size && cols[1].equals("add_numbers")
                    && URLDecoder.decode(cols[2], "UTF-8").endsWith("calc.c:3")) {
                found = true;
            }
        }
        // The whole line list is the failure message, to show what was found instead.
        assertTrue(results.get("libcalc.so").getLineInfos().toString(), found);
        assertTrue(results.get("libnotelf.so").getLineInfos().isEmpty());
        assertTrue(logged.contains("This file is not elf file"));
    }

    private static Process run(String... cmd) throws Exception {
        return new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }
}
