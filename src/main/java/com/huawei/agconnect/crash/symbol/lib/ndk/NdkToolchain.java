/*
 * Finds addr2line executables inside an NDK directory and runs one as a child process to turn code
 * addresses into symbol text. setNdkPath must run before getLineInfo, because it creates and fills
 * toolPaths. It reads the major version from the path's last segment. Versions 16 to 18 go through
 * loadToolchains and the per-architecture toolchain folders; 19 and later scan one llvm prebuilt
 * bin folder. The single shared instance keeps toolPaths, keyed by numeric architecture codes, and
 * getLineInfo looks tools up there.
 */
package com.huawei.agconnect.crash.symbol.lib.ndk;

import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class NdkToolchain {
    /**
     * Keys are decimal strings ("183", "40", "62", "3") matched against String.valueOf(arch) in
     * getLineInfo; a later file with the same key overwrites the earlier path.
     */
    private HashMap<String, Path> toolPaths;
    /**
     * Ends each address written to the tool's stdin, so it reads one address per line.
     */
    private static final byte[] NEW_LINE = {'\n'};
    private static NdkToolchain instance = new NdkToolchain();

    private NdkToolchain() {}

    public static NdkToolchain getInstance() {
        return instance;
    }

    private Path getToolPath(int architecture) {
        return toolPaths.get(String.valueOf(architecture));
    }


    /**
     * Keys come from the toolchain directory name, not the file name; "x86_64" is tested before
     * "x86" because "x86_64..." also starts with "x86" and would otherwise be stored under "3".
     */
    private void registerToolPath(String toolName, String filename) {
        Path path = Paths.get(filename);
        if (toolName.startsWith("aarch64")) {
            toolPaths.put("183", path);
        } else if (toolName.startsWith("arm")) {
            toolPaths.put("40", path);
        } else if (toolName.startsWith("x86_64")) {
            toolPaths.put("62", path);
        } else if (toolName.startsWith("x86")) {
            toolPaths.put("3", path);
        } else {
            AGCLogger.debug("ndk tool path" + toolName);
        }
    }

    private static boolean isAddr2lineFile(File file) {
        return file.getName().contains("addr2line");
    }

    private static boolean isAddr2lineBinary(File file) {
        return file.getName().contains("addr2line");
    }

    /**
     * Returns false only when the toolchains folder can't be listed; a folder with no matching
     * tools still returns true with an empty map.
     */
    private boolean loadToolchains(String ndkPath) {
        File[] files = new File(ndkPath + "/toolchains").listFiles();
        // The map is reset before the listing check, so a failed listing leaves toolPaths empty
        // rather than null.
        toolPaths = new HashMap<>();
        if (files == null) {
            AGCLogger.error("ndk toolchains directory cannot be listed.");
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                String toolName = files[i].getName();

                // skip toolchains of other architectures
                if (toolName.startsWith("aarch64") || toolName.startsWith("arm")
                        || toolName.startsWith("x86_64") || toolName.startsWith("x86")) {
                    Path binPath =
                            Paths.get(ndkPath + "/toolchains", toolName, "prebuilt", "windows-x86_64", "bin");
                    if (binPath != null) {
                        SoFileScanner scanner = new SoFileScanner(binPath.toString(), (File file) -> {
                            return isAddr2lineBinary(file);
                        });
                        // Every accepted file in one toolchain registers under the same key, so
                        // the last one reported wins.
                        scanner.getFiles().forEach((String filename) -> this.registerToolPath(toolName, filename));
                    }
                }
            }
        }
        return true;
    }


    /**
     * Returns one tab-joined entry per answered address: lowercase hex address, the first reply
     * line, then the URL-encoded second reply line; address 4096 is sent as "1000" and its entry
     * starts "1000\t". An unknown arch gives an empty list.
     */
    public final List<String> getLineInfo(int arch, String symbolicFile, List<Long> addresses) {
        List<String> ret = new ArrayList<>();
        Process process = null;
        Path path = toolPaths.get(String.valueOf(arch));
        if (path == null) {
            AGCLogger.error("Cannot find addr2line for " + arch);
            return ret;
        }


        try {
            String[] cmd = {path.toString(), "-C", "-f", "-e", symbolicFile};
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                return ret;
            }
            final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final BufferedOutputStream streamOut = new BufferedOutputStream(process.getOutputStream());
            // Each address is flushed before its two reply lines are read, keeping request and
            // reply in lockstep; without the flush readLine would wait on input still held in the
            // buffer.
            for (Long address : addresses) {
                streamOut.write(Long.toString(address.longValue(), 16).getBytes("UTF-8"));
                streamOut.write(NEW_LINE);
                streamOut.flush();
                final String symbolStr = in.readLine();
                final String methodStr = in.readLine();
                // If the tool stops answering, the loop ends and only the entries gathered so far
                // are returned.
                if (symbolStr == null || methodStr == null) {
                    break;
                }
                ret.add(String.join("\t", Long.toHexString(address.longValue()), symbolStr, URLEncoder.encode(methodStr,
                        "UTF-8")));
            }
        } catch (IOException e) {
            AGCLogger.error("getLineInfo ioexception:" + e.getMessage());
        } finally {
            if (process != null) {
                // Runs on every exit path, so the child process is always destroyed, including
                // after an early break.
                process.destroy();
            }
        }
        return ret;
    }

    public final boolean setNdkPath(String path) {
        // Both separators are checked so Windows and Unix paths work; for ".../ndk/21.4.7075529"
        // the segment is "21.4.7075529", major 21, which takes the llvm branch.
        int separator = Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
        if (separator == -1 || path.length() == 0) {
            AGCLogger.error("ndk path is error.");
            return false;
        }

        String ndkVersion = path.substring(separator + 1);
        if (ndkVersion.indexOf(".") > 0) {
            String mainVersion = ndkVersion.substring(0, ndkVersion.indexOf("."));
            // Only a two-character major is accepted, so "9.1" is rejected. A non-numeric pair
            // makes parseInt throw NumberFormatException, which this method doesn't catch.
            if (mainVersion.length() == 2) {
                int version = Integer.parseInt(ndkVersion.substring(0, ndkVersion.indexOf(".")));
                if (version >= 16) {
                    if (version < 19) {
                        return loadToolchains(path);
                    }
                    Path binPath = null;
                    try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(Paths.get(path,
                            "toolchains", "llvm", "prebuilt"))) {
                        // Stops at the first host folder whose bin exists; the stream's iteration
                        // order is unspecified.
                        for (Path dir : directoryStream) {
                            if (Files.isDirectory(dir)) {
                                binPath = Paths.get(dir.toString(), "bin");
                                if (binPath.toFile().exists()) {
                                    break;
                                }
                            }
                        }
                    } catch (IOException e) {
                        AGCLogger.error(String.format(Locale.ENGLISH,
                                "get %s/toolchains/llvm/prebuilt child directory failed", path));
                    }

                    // Stays null when llvm/prebuilt has no child folder or can't be listed.
                    if (binPath == null) {
                        return false;
                    }
                    SoFileScanner scanner = new SoFileScanner(binPath.toString(), (
                            File file) -> {
                        return isAddr2lineFile(file);
                    });
                    toolPaths = new HashMap<>();
                    scanner.getFiles().forEach(this::registerToolFromFileName);
                    return true;
                } else {
                    AGCLogger.error("ndk version is too early, the earliest supported version is 16.");
                }
            } else {
                AGCLogger.error("ndk path version is error.");
            }
        } else {
            AGCLogger.error("ndk path is error.");
        }
        return false;
    }

    /**
     * Keys come from the file name itself; "i686" maps to "3", and names with none of these
     * prefixes are only logged.
     */
    private void registerToolFromFileName(String filename) {
        Path path = Paths.get(filename);
        String toolName = path.getFileName().toString();
        if (toolName.startsWith("aarch64")) {
            toolPaths.put("183", path);
        } else if (toolName.startsWith("arm")) {
            toolPaths.put("40", path);
        } else if (toolName.startsWith("i686")) {
            toolPaths.put("3", path);
        } else if (toolName.startsWith("x86_64")) {
            toolPaths.put("62", path);
        } else {
            AGCLogger.debug("ndk tool file name" + toolName);
        }
    }
}
