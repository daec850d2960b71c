package com.huawei.agconnect.crash.symbol.lib;

import com.huawei.agconnect.crash.symbol.lib.ndk.SoFileInfo;

// Receives each parsed .so file with its build id and address-to-line lines
public interface SymbolResultHandler {
    /**
     * Called once per parsed .so file; being boxed, the result may be null.
     */
    Integer handle(SoFileInfo soFileInfo);
}
