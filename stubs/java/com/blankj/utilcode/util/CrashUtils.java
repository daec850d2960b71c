// Stand-in for blankj utilcode's CrashUtils (1.2x API): the served utilcode 1.30.7 needs AndroidX and has another listener.
package com.blankj.utilcode.util;

import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    private static final Thread.UncaughtExceptionHandler DEFAULT_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    private CrashUtils() {
    }

    /** On an uncaught exception writes a report into the folder, tells the listener, then lets the default handler act. */
    public static void init(final File crashDir, final OnCrashListener onCrashListener) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            String crashInfo = "Time: " + time + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                    + "\nAndroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\nThread: " + thread.getName()
                    + "\n\n" + trace;
            crashDir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(crashDir, "crash_" + time + ".txt"))) {
                writer.write(crashInfo);
            } catch (IOException ignored) {
                // the report is only kept when the folder can be written
            }
            if (onCrashListener != null) {
                onCrashListener.onCrash(crashInfo, e);
            }
            if (DEFAULT_HANDLER != null) {
                DEFAULT_HANDLER.uncaughtException(thread, e);
            }
        });
    }
}
