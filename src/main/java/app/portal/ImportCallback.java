/*
 * When the dialog action fires, asks the fragment's UserViewModel2 to save the user database. It
 * passes a FinishAction which, given the resulting list, calls finishAllActivities on the App. The
 * fragment's userViewModel must be set before onAction runs.
 */
package app.portal;

import app.dialog.FullScreenDialog;
import app.settings2.UserViewModel2;

import com.calritor.tv.room.di.androidinjector.App;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImportCallback implements FullScreenDialog.ActionCallback {
    public final PortalsFragment fragment;
    public final App app;

    public ImportCallback(PortalsFragment portalsFragment, App app) {
        this.fragment = portalsFragment;
        this.app = app;
    }

    @Override
    public final void onAction() {
        UserViewModel2 viewModel = this.fragment.userViewModel;
        if (viewModel == null) {
            // userViewModel is late-initialised, so reaching here before it is set throws instead
            // of saving.
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
        viewModel.saveUserDatabase(new FinishAction(this.app));
    }

    public static final class FinishAction extends Lambda implements Function1 {
        public final App app;

        public FinishAction(App app) {
            super(1);
            this.app = app;
        }

        @Override
        public final Object invoke(Object object) {
            // The list argument must be non-null; a null value fails here before any activity is
            // finished.
            Intrinsics.checkNotNullParameter((List)object, "it");
            this.app.finishAllActivities();
            throw null;
        }
    }
}
