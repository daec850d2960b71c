package com.huawei.agconnect.crash.symbol.lib.dwarf;

// Address range of one function: its name and the file table entry of its source
public final class AddressRange {
    public long start;

    public long length;

    public String name;

    public int fileIndex;
}
