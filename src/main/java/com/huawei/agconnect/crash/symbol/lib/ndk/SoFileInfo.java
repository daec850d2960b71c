package com.huawei.agconnect.crash.symbol.lib.ndk;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

// What is read from one .so file: identity, machine, line table addresses and their lines
public final class SoFileInfo {
    private final String filePath;
    private String version;
    private String createTime;
    private String buildId;
    private int machineCode;
    private int identClass;
    private final List<Long> lineAddresses = new ArrayList<>();
    private List<String> lineInfos = new ArrayList<>();

    public SoFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    // ELF machine code, the key of the toolchain's addr2line
    public int getArch() {
        return machineCode;
    }

    public void setMachineCode(int machineCode) {
        this.machineCode = machineCode;
    }

    public int getIdentClass() {
        return identClass;
    }

    public void setIdentClass(int identClass) {
        this.identClass = identClass;
    }

    // Addresses as the line programs meet them
    public List<Long> getLineAddresses() {
        return lineAddresses;
    }

    // The line table addresses in order, each once
    public List<Long> getAddresses() {
        return new ArrayList<>(new TreeSet<>(lineAddresses));
    }

    // One line per address: hex address, function, URL-encoded file:line
    public List<String> getLineInfos() {
        return lineInfos;
    }

    public void setLineInfos(List<String> lineInfos) {
        this.lineInfos = lineInfos;
    }
}
