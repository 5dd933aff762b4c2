/*
 * Click listener created on each bind that reports the row's adapter position, captured at bind
 * time, to the adapter's FileItemListener through onItemClick.
 */
package app.filebrowser;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

    public final FileAdapter owner;
    public final int position;

    public ItemClickListener(FileAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FileAdapter _this = owner;
        Intrinsics.checkNotNullParameter(_this, "this$0");
        _this.callback.onItemClick(position);
    }
}
