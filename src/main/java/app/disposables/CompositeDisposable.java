package app.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds disposables until disposed. Once disposed it stays disposed, and anything added afterwards
 * is disposed at once instead of being kept.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    public OpenHashSet<Disposable> disposables;

    /**
     * Volatile so the lock-free checks in dispose, add and remove see a dispose that ran on
     * another thread.
     */
    public volatile boolean disposed;

    @Override
    public final void dispose() {
        // Lock-free fast path. The flag is checked again under the lock, so only one caller
        // disposes the contents.
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> toDispose;

        synchronized (this) {
            if (disposed) {
                return;
            }

            // The flag is set and the set detached under the lock, but the entries are disposed
            // after it is released. Their dispose code therefore never runs while holding this
            // monitor.
            disposed = true;
            toDispose = disposables;
            disposables = null;
        }

        if (toDispose != null) {

            // Unused slots in the key table are null and fail the instanceof check.
            Object[] array = toDispose.keys();
            List<Throwable> errors = null;

            // A failing dispose does not stop the rest. Every error is collected and thrown after
            // the loop.
            for (Object o : array) {
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable t) {
                        Exceptions.throwIfFatal(t);
                        if (errors == null) {
                            errors = new ArrayList<Throwable>();
                        }
                        errors.add(t);
                    }
                }
            }
            // One error is rethrown through ExceptionHelper.wrapOrThrow. Two or more are thrown together
            // as a CompositeException.
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    /**
     * Add a disposable to this container or dispose it if the
     * container has been disposed.
     * @param disposable the disposable to add
     * @return true if successful, false if this container has been disposed
     */
    public final boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    // The set is created lazily on the first add.
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached only when already disposed, so the caller's disposable is disposed here and not
        // kept.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * Removes the given disposable from this container without
     * disposing it.
     * @param disposable the disposable to remove, not null
     * @return true if it was found and removed
     */
    @Override
    public final boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (disposed) {
                    return false;
                }
                OpenHashSet<Disposable> set = disposables;
                if (set == null) {
                    return false;
                }

                // The set looks the entry up by golden-ratio hash, then linear probing.
                return set.remove(disposable);
            }
        }
        return false;
    }

    /**
     * Removes the given disposable from this container and
     * disposes it.
     * @param disposable the disposable to remove and dispose, not null.
     * @return true if successful, false if the disposable was not in this container
     */
    public final boolean removeAndDispose(Disposable disposable) {
        // Disposes only if it was actually held. Removal finishes before dispose, so dispose runs
        // outside the lock.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
