package com.huawei.agconnect.crash.symbol.lib.dwarf;

// Entry of the include directory table of a .debug_line unit
public final class DirEntry {
    /**
     * A position in the directory table; DWARF file entries refer to directories by this index.
     */
    public int index;

    public String name;
}
