/*
 * Process-wide TaskExecutor singleton that forwards main-thread checks, main-thread posts and
 * disk-IO work to a delegate, which starts as the library's DefaultTaskExecutor. Callers reach it
 * through getInstance, which creates the instance lazily under a class lock. Because the delegate
 * field is public, replacing it redirects all three operations for every caller at once.
 */
package com.cynozo.srickers.wastickerapps;

import android.arch.core.executor.DefaultTaskExecutor;
import android.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public class AppExecutors extends TaskExecutor {
    /**
     * Volatile so that the unlocked first read in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private static volatile AppExecutors instance;
    private TaskExecutor defaultDelegate = new DefaultTaskExecutor();
    public TaskExecutor delegate = this.defaultDelegate;

    // Executors routed through the shared instance; neither is kept.
    static {
        new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                getInstance().postToMainThread(runnable);
            }
        };
        new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                getInstance().executeOnDiskIO(runnable);
            }
        };
    }

    private AppExecutors() {
    }

    @Override
    public final boolean isMainThread() {
        return this.delegate.isMainThread();
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second null check, made inside the lock, keeps two threads that both saw null from
        // each building an instance.
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }

        return instance;
    }

    @Override
    public final void executeOnDiskIO(Runnable action){
        this.delegate.executeOnDiskIO(action);
    }
}
