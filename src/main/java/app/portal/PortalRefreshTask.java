/*
 * Deferred action for the portal settings screen. It redraws the currently selected row of the
 * fragment's portal_config grid, then passes its config item to applyItemChange. The grid must be
 * initialised when the task runs, or it throws. With no adapter set, only the redraw is skipped.
 */
package app.portal;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConfigItem;
import app.widget.SelectableGridView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortalRefreshTask extends Lambda<Unit>
implements Function0<Unit> {
    public final PortalSettingsFragment fragment;
    public final ConfigItem config;

    public PortalRefreshTask(PortalSettingsFragment portalSettingsFragment, ConfigItem configItem) {
        super(0);
        this.fragment = portalSettingsFragment;
        this.config = configItem;
    }

    @Override
    public final Unit invoke() {
        PortalSettingsFragment portalSettingsFragment = this.fragment;
        RecyclerView recyclerView = portalSettingsFragment.portal_config;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("portal_config");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            SelectableGridView gridView = portalSettingsFragment.portal_config;
            if (gridView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portal_config");
                throw null;
            }
            // The selected position is read when the task runs, so the row refreshed is whichever
            // is selected then, not when the task was built.
            adapter.notifyItemChanged(gridView.getSelectedPosition());
        }
        ConfigItem configItem = this.config;
        Objects.toString(configItem.extra);
        // Runs after the redraw is requested, and also when the grid has no adapter.
        portalSettingsFragment.applyItemChange(configItem);
        return Unit.INSTANCE;
    }
}
