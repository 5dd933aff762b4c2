/*
 * Uses the single DISPOSED constant as a terminal marker in AtomicReference<Disposable> slots, and
 * the static methods change such slots atomically. replace and setOnce never overwrite DISPOSED;
 * when they find it they dispose the incoming item instead, so a late arrival cannot stay live.
 * The static dispose stores DISPOSED and disposes whatever it displaced.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import rx.disposables.AlreadySetException;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    /**
     * Swaps in the new value, which may be null, without disposing the old one; a failed
     * compareAndSet means another thread changed the slot, so the loop reads it again.
     */
    public static boolean replace(AtomicReference<Disposable> atomicReference, Disposable disposable) {
        while (true) {
            Disposable disposable2 = atomicReference.get();
            DisposableHelper disposableHelper = DISPOSED;
            if (disposable2 == disposableHelper) {
                if (disposable != null) {
                    disposable.dispose();
                }
                return false;
            }
            if (atomicReference.compareAndSet(disposable2, disposable)) {
                return true;
            }
        }
    }

    public static boolean setOnce(AtomicReference<Disposable> atomicReference, Disposable disposable) {
        boolean isDisposed;
        Objects.requireNonNull(disposable, "d is null");
        // Succeeds only when the slot is empty; any second set disposes the new item and returns
        // false.
        while (!atomicReference.compareAndSet(null, disposable)) {
            // retry only while the slot is still empty
            if (atomicReference.get() != null) {
                disposable.dispose();
                if (atomicReference.get() == DISPOSED) {
                    isDisposed = true;
                } else {
                    isDisposed = false;
                }
                if (!isDisposed) {
                    // A slot holding a live disposable is reported to RxJavaPlugins.onError as
                    // AlreadySetException; a DISPOSED slot only causes the new item to be
                    // disposed.
                    RxJavaPlugins.onError(new AlreadySetException());
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isDisposed() {
        return true;
    }

    public static void dispose(AtomicReference atomicReference) {
        Disposable disposable;
        Disposable disposable2 = (Disposable) atomicReference.get();
        DisposableHelper disposableHelper = DISPOSED;
        // The plain get skips the write when the slot is already DISPOSED; getAndSet ensures that
        // only the one caller receiving the old value disposes it, even when several threads race.
        if (disposable2 != disposableHelper && (disposable = (Disposable) atomicReference.getAndSet(disposableHelper)) != disposableHelper && disposable != null) {
            disposable.dispose();
        }
    }
}
