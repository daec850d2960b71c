/*
 * Maps an ELF machine code to an enum constant. fromCode scans every constant and returns UNKNOWN
 * for any unlisted code, for example 8.
 */
package com.huawei.agconnect.crash.symbol.lib.elf;

// ELF e_machine values of the Android ABIs
public enum Machine {
    X86(3),
    ARM(40),
    X86_64(62),
    AARCH64(183),
    UNKNOWN(-1);

    private final int code;

    Machine(int code) {
        this.code = code;
    }

    public static Machine fromCode(int code) {
        for (Machine machine : values()) {
            if (machine.code == code) {
                return machine;
            }
        }
        return UNKNOWN;
    }
}
