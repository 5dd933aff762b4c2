/*
 * Long-click listener that notifies the adapter's FileItemListener without a position; returning
 * true consumes the event, so no ordinary click fires afterwards.
 */
package app.filebrowser;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final FileAdapter owner;

    public ItemLongClickListener(FileAdapter owner, int position) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        FileAdapter _this = owner;
        Intrinsics.checkNotNullParameter(_this, "this$0");
        _this.callback.onItemLongClick();
        return true;
    }
}
