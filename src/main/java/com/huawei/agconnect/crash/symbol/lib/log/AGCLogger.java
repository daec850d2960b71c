/*
 * Sends messages to one java.util.logging logger named after this class, mapping debug, info, warn
 * and error to FINE, INFO, WARNING and SEVERE. Under the default INFO threshold, debug text is not
 * shown.
 */
package com.huawei.agconnect.crash.symbol.lib.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class AGCLogger {
    private static final Logger LOGGER = Logger.getLogger(AGCLogger.class.getName());

    private AGCLogger() {
    }

    public static void debug(String msg) {
        LOGGER.log(Level.FINE, msg);
    }

    public static void info(String msg) {
        LOGGER.log(Level.INFO, msg);
    }

    public static void warn(String msg) {
        LOGGER.log(Level.WARNING, msg);
    }

    public static void error(String msg) {
        LOGGER.log(Level.SEVERE, msg);
    }
}
