/*
 * Runs submitted work on a shared cached thread pool, which creates threads on demand and reuses
 * idle ones, so tasks never wait behind a fixed thread count. MainThreadExecutor posts commands to
 * the main looper through a Handler.
 */
package com.garravio.games.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    static {
        new MainThreadExecutor();
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler;
        private MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public final void execute(Runnable command) {
            this.handler.post(command);
        }
    }
}
