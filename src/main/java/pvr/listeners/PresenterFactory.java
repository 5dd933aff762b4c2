package pvr.listeners;

import com.calritor.tv.presenters.local.PvrVideoViewModel;

import providers.Supplier;

/**
 * Builds a new PvrVideoViewModel on every get call; INSTANCE is shared.
 */
public final class PresenterFactory implements Supplier {
    public static final PresenterFactory INSTANCE = new PresenterFactory();
    @Override
    public final Object get() {
        return new PvrVideoViewModel();
    }
}
