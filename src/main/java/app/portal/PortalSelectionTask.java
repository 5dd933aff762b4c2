/*
 * Deferred action that redraws the selected row of the fragment's portal_config grid and then
 * hands its config item to applyItemChange. portal_config must be initialised before invoke runs;
 * each read of it is checked and throws otherwise.
 */
package app.portal;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConfigItem;
import app.widget.SelectableGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortalSelectionTask extends Lambda<Unit>
implements Function0<Unit> {
    public final PortalSettingsFragment fragment;
    public final ConfigItem config;

    public PortalSelectionTask(PortalSettingsFragment portalSettingsFragment, ConfigItem configItem) {
        super(0);
        this.fragment = portalSettingsFragment;
        this.config = configItem;
    }

    @Override
    public final Unit invoke() {
        PortalSettingsFragment portalSettingsFragment = this.fragment;
        SelectableGridView selectableGridView = portalSettingsFragment.portal_config;
        if (selectableGridView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("portal_config");
            throw null;
        }
        selectableGridView.getSelectedPosition();
        RecyclerView recyclerView = portalSettingsFragment.portal_config;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("portal_config");
            throw null;
        }
        // A grid without an adapter skips the redraw but still applies the change below.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            SelectableGridView gridView = portalSettingsFragment.portal_config;
            if (gridView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portal_config");
                throw null;
            }
            // notifyItemChanged rebinds only the row at the position selected when the task runs,
            // leaving the other rows as they are.
            adapter.notifyItemChanged(gridView.getSelectedPosition());
        }
        // The change is applied after the redraw request, whether or not an adapter was present.
        portalSettingsFragment.applyItemChange(this.config);
        return Unit.INSTANCE;
    }
}
