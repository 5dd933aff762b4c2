package app.disposables;

/**
 * Holder a disposable can be taken out of; CompositeDisposable removes without disposing.
 */
public interface DisposableContainer {

    boolean remove(Disposable disposable);
}
