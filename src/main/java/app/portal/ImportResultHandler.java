/*
 * Handles an imported server list for the portal menu. A null value is ignored. Otherwise it hides
 * the wait indicator, then either shows a failure toast for an empty list or saves a non-empty
 * list and dismisses the menu. Finally it posts null back to the view model's serverListData.
 */
package app.portal;

import android.view.View;
import android.widget.Toast;
import app.settings2.UserViewModel2;
import com.calritor.tv.presenters.portal.PortalMenuFragment;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImportResultHandler extends Lambda implements Function1 {
    public final PortalMenuFragment fragment;

    public ImportResultHandler(PortalMenuFragment portalMenuFragment) {
        super(1);
        this.fragment = portalMenuFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        // Skipping null also covers the null this handler itself posts at the end.
        if (list != null) {
            PortalMenuFragment portalMenuFragment = fragment;
            View view = portalMenuFragment.pbWait;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pbWait");
                throw null;
            }
            // 8 is View.GONE, so the indicator also stops taking layout space.
            view.setVisibility(8);
            if (list.isEmpty()) {
                Toast.makeText(portalMenuFragment.requireContext(), "Import account fail", Toast.LENGTH_LONG).show();
            } else {
                UserViewModel2 userViewModel = portalMenuFragment.userViewModel;
                if (userViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                // PortalListRefresher passes the saved list on to the menu's listener when saving
                // reports back.
                userViewModel.saveServerList(list, new PortalListRefresher(portalMenuFragment));
                portalMenuFragment.dismiss();
            }
            UserViewModel2 userViewModel2 = portalMenuFragment.userViewModel;
            if (userViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            // Posting null clears the last result from serverListData, for both the empty and the
            // non-empty case.
            userViewModel2.serverListData.postValue(null);
        }
        return Unit.INSTANCE;
    }
}
