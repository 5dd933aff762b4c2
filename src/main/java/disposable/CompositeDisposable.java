/*
 * Holds child Disposables and disposes them together. Children sit in a LinkedList that is created
 * on the first add and dropped on dispose, and every change to it happens under this object's
 * monitor. The volatile disposed flag is read once without the lock as a fast path and again
 * inside it, so a call racing with dispose gets a consistent answer. After dispose, remove returns
 * false and add disposes the item it was given, so nothing added late stays live.
 */
package disposable;

import app.disposables.DisposableContainer;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first add and again after dispose; add does not check for duplicates, so the
     * same item can appear twice.
     */
    public LinkedList disposables;

    public volatile boolean disposed;

    @Override
    public final void dispose() {
        LinkedList linkedList;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.disposables;
            // The list is detached under the lock, but its children are disposed only after the
            // lock is released.
            this.disposables = null;
        }
        ArrayList arrayList = null;
        if (linkedList != null) {
            for (Object obj : linkedList) {
                // Every child is disposed even if some throw. A single error is rethrown alone,
                // several together as CompositeException.
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable th) {
                    // Fatal errors are rethrown at once and end the loop; only non-fatal ones are
                    // collected.
                    Exceptions.throwIfFatal(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(th);
                }
            }
            if (arrayList != null) {
                if (arrayList.size() == 1) {
                    // An Error is thrown directly, a RuntimeException is returned and thrown here,
                    // and a checked exception is wrapped in a RuntimeException.
                    throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
                }
                throw new CompositeException(arrayList);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            boolean removed = false;
            if (this.disposed) {
                return false;
            }
            LinkedList linkedList = this.disposables;
            // Removes only the first equal entry and does not dispose it.
            if (linkedList != null && linkedList.remove(disposable)) {
                removed = true;
            }
            return removed;
        }
    }

    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached when the container was disposed before the call or while it waited for the lock.
        disposable.dispose();
        return false;
    }
}
