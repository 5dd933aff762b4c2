/*
 * Handles a list of imported servers for the portals screen. It acts only when the list is
 * non-null and the loading bar is visible. It then hides the bar and shows a toast for an empty
 * list, or saves a non-empty one through the view model with a UserListHandler callback. Finally
 * it clears serverListData.
 */
package app.portal;

import android.view.View;
import android.widget.Toast;

import app.settings2.UserViewModel2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserImportHandler extends Lambda<Unit>
implements Function1<Object, Unit> {
    public final PortalsFragment fragment;

    public UserImportHandler(PortalsFragment portalsFragment) {
        super(1);
        this.fragment = portalsFragment;
    }

    @Override
    public final Unit invoke(Object object) {
        List list = (List)object;
        if (list != null) {
            PortalsFragment portalsFragment = this.fragment;
            View loadingBar = portalsFragment.loadingBar;
            if (loadingBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portals_loading");
                throw null;
            }
            // 0 is VISIBLE. The bar is hidden right after this check (8 is GONE), so later calls
            // skip until something shows the bar again.
            if (loadingBar.getVisibility() == 0) {
                View loadingView = portalsFragment.loadingBar;
                if (loadingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("portals_loading");
                    throw null;
                }
                loadingView.setVisibility(8);
                if (list.isEmpty()) {
                    Toast.makeText(portalsFragment.requireContext(), "Import account fail", Toast.LENGTH_LONG).show();
                } else {
                    UserViewModel2 userViewModel = portalsFragment.userViewModel;
                    if (userViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    // UserListHandler passes the saved result on to the fragment's host.
                    userViewModel.saveServerList(list, new UserListHandler(portalsFragment));
                }
                UserViewModel2 viewModel = portalsFragment.userViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // Posting null clears the stored list; a null list is ignored at the top of this
                // method.
                viewModel.serverListData.postValue(null);
            }
        }
        return Unit.INSTANCE;
    }
}
