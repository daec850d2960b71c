// Stand-in for blankj utilcode's LogUtils: the served utilcode 1.30.7 needs AndroidX. Writes to android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final Config CONFIG = new Config();

    public static final class Config {
        private String globalTag = "";
        private boolean logHead = true;
        private boolean border = true;

        public Config setGlobalTag(String tag) {
            globalTag = tag == null ? "" : tag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            logHead = logHeadSwitch;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            border = borderSwitch;
            return this;
        }
    }

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void e(Object... contents) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        StringBuilder message = new StringBuilder();
        if (CONFIG.logHead) {
            message.append(caller.getClassName()).append('.').append(caller.getMethodName())
                    .append('(').append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(")\n");
        }
        for (int i = 0; i < contents.length; i++) {
            message.append(i == 0 ? "" : "\n").append(contents[i]);
        }
        // The border here is drawn with ASCII plus signs, dashes and pipes, unlike utilcode, which
        // draws it with box-drawing characters.
        String text = CONFIG.border ? "+--------\n| " + message.toString().replace("\n", "\n| ") + "\n+--------" : message.toString();
        String tag = CONFIG.globalTag.isEmpty() ? caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1) : CONFIG.globalTag;
        Log.e(tag, text);
    }
}
