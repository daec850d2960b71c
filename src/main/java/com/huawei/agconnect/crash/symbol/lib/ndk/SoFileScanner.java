/*
 * Walks a directory tree from a root path and collects the path strings of entries the given
 * filter accepts, with SO_FILTER accepting regular files whose names end in ".so" in any letter
 * case. getFiles builds a new list and restarts the recursion on each call, so repeated calls
 * rescan the disk.
 */
package com.huawei.agconnect.crash.symbol.lib.ndk;

import com.huawei.agconnect.crash.symbol.lib.log.AGCLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class SoFileScanner {

    private String rootPath;
    private FileFilter filter;

    public static final FileFilter SO_FILTER = (File file) -> {
        return isSoFile(file);
    };


    public SoFileScanner(String rootPath, FileFilter filter) {
        this.rootPath = rootPath;
        this.filter = filter;
    }


    private void collectFiles(List<String> files, Path currPath) {
        try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(currPath)) {
            for (Path path : directoryStream) {
                // Directories are searched first and then also offered to the filter, so a filter
                // that accepts directories lists each one after its contents.
                if (Files.isDirectory(path)) {
                    collectFiles(files, path);
                }

                if (filter.filter(path.toFile())) {
                    files.add(path.toString());
                }
            }
        } catch (IOException e) {
            // An unreadable directory is logged and skipped, and entries already collected stay in
            // the list.
            AGCLogger.error("Add SoFile failed : " + e.getMessage());
        }
    }

    private static boolean isSoFile(File file) {
        return file.isFile() && file.getName().toUpperCase().endsWith(".SO");
    }

    public final List<String> getFiles() {
        List<String> results = new ArrayList<>();
        Path path = Paths.get(rootPath);
        collectFiles(results, path);
        return results;
    }

    public interface FileFilter {
        boolean filter(File file);
    }
}
