package com.cynozo.srickers.wastickerapps;

import android.support.design.widget.FloatingActionButton;

import java.util.concurrent.Executor;

public class AppExecutors extends FloatingActionButton.a {
    /**
     * volatile is needed for the double-checked lock in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile AppExecutors instance;
    private FloatingActionButton.a defaultDelegate = new DefaultExecutorDelegate();
    /**
     * Every call is forwarded to this public delegate, so replacing it redirects all work.
     */
    public FloatingActionButton.a delegate = this.defaultDelegate;

    // Executors routed through the shared instance; neither is kept.
    static {
        new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                getInstance().b(runnable);
            }
        };
        new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                getInstance().a(runnable);
            }
        };
    }

    private AppExecutors() {
    }

    @Override
    public final boolean b() {
        return this.delegate.b();
    }

    @Override
    public final void b(Runnable runnable) {
        this.delegate.b(runnable);
    }

    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AppExecutors.class) {
            // Checked again under the lock, because another thread may have created the instance
            // after the first check.
            if (instance == null) {
                instance = new AppExecutors();
            }
        }

        return instance;
    }

    @Override
    public final void a(Runnable action){
        this.delegate.a(action);
    }
}
