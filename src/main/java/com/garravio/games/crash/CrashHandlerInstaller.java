/*
 * Installs a default uncaught-exception handler that saves the crash to crash.log in the app's
 * files directory, which LogUploadStarter sends on a later start. crashFile gives both classes the
 * same path.
 */
package com.garravio.games.crash;

import android.content.Context;

import com.garravio.games.startup.Initializer;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to the crash file, then hands the crash on to the
 * handler that was installed before.
 */
public final class CrashHandlerInstaller implements Initializer {

    static File crashFile(Context context) {
        return new File(context.getFilesDir(), "crash.log");
    }

    @Override
    public final void init(Context context) {
        final File file = crashFile(context);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            // PrintWriter(File) truncates the file, so only the latest crash is kept.
            try (PrintWriter writer = new PrintWriter(file)) {
                error.printStackTrace(writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The file is written first because the earlier handler may end the process.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
