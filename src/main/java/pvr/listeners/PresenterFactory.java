/*
 * A stateless provider whose shared instance builds a new PVR video view model on each get call.
 */
package pvr.listeners;

import com.calritor.tv.presenters.local.PvrVideoViewModel;

import javax.inject.Provider;

public final class PresenterFactory implements Provider {
    public static final PresenterFactory INSTANCE = new PresenterFactory();
    @Override
    public final Object get() {
        return new PvrVideoViewModel();
    }
}
