/*
 * Click handler for an EditBoxAdapter row. It reports the row's position and item to the adapter's
 * selectionListener, if one is set, and then, only while the adapter is editable, rebinds the
 * clicked holder so it shows the item's current state.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.dialog.ViewCallback;


public final class ItemClickListener implements View.OnClickListener {

    public final EditBoxAdapter owner;
    public final EditBoxAdapter.ItemData item;
    /**
     * Captured when the listener is created, so it is the row's position at that time, not after
     * later inserts or removals.
     */
    public final int position;
    public final EditBoxAdapter.ItemViewHolder holder;

    public ItemClickListener(EditBoxAdapter editBoxAdapter, EditBoxAdapter.ItemData itemData, int i2, EditBoxAdapter.ItemViewHolder itemViewHolder) {
        this.owner = editBoxAdapter;
        this.item = itemData;
        this.position = i2;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        EditBoxAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        EditBoxAdapter.ItemData item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        EditBoxAdapter.ItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        ViewCallback<EditBoxAdapter.ItemData> viewCallback = owner.selectionListener;
        if (viewCallback != null) {
            viewCallback.onChange(this.position, item);
        }
        if (owner.editable) {
            holder.bind(item, owner.editable);
        }
    }
}
