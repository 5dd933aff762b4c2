/*
 * Process-wide androidx TaskExecutor, created lazily as a single instance. It delegates posting to
 * the main thread, disk-IO execution and main-thread checks to one DefaultTaskExecutor. The static
 * ioThreadExecutor forwards work to that same instance's disk-IO path, so creating the singleton
 * is its only prerequisite.
 */
package app.task;

import androidx.arch.core.executor.DefaultTaskExecutor;

import java.util.concurrent.Executor;

public final class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile TaskExecutor instance;

    public static final Executor ioThreadExecutor = new Executor() {
        @Override
        public final void execute(Runnable r) {
            // The singleton is resolved on every execute, so the instance is first created on the
            // first call.
            DefaultTaskExecutor mainThreadPoster = getInstance().poster;
            mainThreadPoster.executeOnDiskIO(r);
        }
    };

    public final DefaultTaskExecutor poster;

    public TaskExecutor() {
        poster = new DefaultTaskExecutor();
    }

    public static TaskExecutor getInstance() {
        // Lock-free fast path. The lock and the second null check run only until the first
        // instance exists, so concurrent first callers all get the same object.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public final void postToMainThread(Runnable r) {
        // The poster creates its handler lazily under its lock, only once. Async messages are not
        // held back by synchronization barriers on the main looper.
        poster.postToMainThread(r);
    }

    @Override
    public final void executeOnDiskIO(Runnable r) {
        poster.executeOnDiskIO(r);
    }

    @Override
    public final boolean isMainThread() {
        return poster.isMainThread();
    }
}
