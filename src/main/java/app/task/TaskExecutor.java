package app.task;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.j;

import java.util.concurrent.Executor;

/**
 * Process-wide singleton that posts work to the main thread through its own poster.
 */
public final class TaskExecutor extends j {

    public static volatile TaskExecutor instance;

    /**
     * Looks up the singleton on every call, so the first use creates it.
     */
    public static final Executor mainExecutor = new Executor() {
        @Override
        public final void execute(Runnable r) {
            MainThreadPoster mainThreadPoster = getInstance().poster;
            mainThreadPoster.executor.execute(r);
        }
    };

    public final MainThreadPoster poster;

    public TaskExecutor() {
        poster = new MainThreadPoster();
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and at most one instance is ever created.
     */
    public static TaskExecutor getInstance() {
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

    public final void postToMainThread(Runnable r) {
        MainThreadPoster mainThreadPoster = poster;
        // The handler is created lazily under the poster's lock, only once. Async messages are not
        // held back by synchronization barriers on the main looper.
        if (mainThreadPoster.handler == null) {
            synchronized (mainThreadPoster.lock) {
                if (mainThreadPoster.handler == null) {
                    mainThreadPoster.handler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        mainThreadPoster.handler.post(r);
    }
}
