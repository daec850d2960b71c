package com.huawei.agconnect.crash.symbol.lib.dwarf;

// Entry of the file name table of a .debug_line unit
public final class FileEntry {
    public int index;

    public int dirIndex;

    public String name;
}
