/*
 * Callback for a PortalAdapter grid row that ignores the Integer result and passes the boolean
 * flag straight to the owner's animateFocus for the row's itemView.
 */
package app.adapter;

import android.view.View;

import app.dialog.ResultListener;

public final class ItemFocusCallback implements ResultListener<Integer> {
    public final PortalAdapter owner;
    public final PortalAdapter.GridViewHolder holder;

    public ItemFocusCallback(PortalAdapter portalAdapter, PortalAdapter.GridViewHolder gridViewHolder) {
        this.owner = portalAdapter;
        this.holder = gridViewHolder;
    }

    @Override
    public final void onResult(boolean z, Integer num) {
        View view = this.holder.itemView;
        this.owner.animateFocus(view, z);
    }
}
