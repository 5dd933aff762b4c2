/*
 * Thrown when a disposable holder is assigned a second time.
 */
package rx.disposables;

public final class AlreadySetException extends IllegalStateException {
    public AlreadySetException() {
        super("Disposable already set!");
    }
}
