/*
 * Lets callers take a disposable back out of a container.
 */
package app.disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {

    boolean remove(Disposable disposable);
}
