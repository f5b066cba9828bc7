package com.zebra.zy.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background pools. getIO runs blocking work such as file copies and label saves.
 */
public class ThreadManager {
    private static final ThreadPool IO = new ThreadPool(Executors.newCachedThreadPool());

    public static ThreadPool getIO() {
        return IO;
    }

    public static class ThreadPool {
        private final ExecutorService mExecutor;

        ThreadPool(ExecutorService executor) {
            mExecutor = executor;
        }

        public void execute(Runnable runnable) {
            mExecutor.execute(runnable);
        }

        public ExecutorService getExecutor() {
            return mExecutor;
        }
    }
}
