/*
 * An AtomicReference slot that is itself disposable: dispose stores DISPOSED and disposes the
 * current occupant, and isDisposed checks for that marker.
 */
package disposable;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {
    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
