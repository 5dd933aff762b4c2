/*
 * Two stateless disposables whose dispose does nothing: INSTANCE reports disposed, NEVER reports
 * not disposed.
 */
package disposable;

import io.reactivex.disposables.Disposable;

public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isDisposed() {
        return this == INSTANCE;
    }
}
