package app.filebrowser;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final FileAdapter owner;

    public ItemLongClickListener(FileAdapter owner, int position) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        FileAdapter _this = owner;
        j4.i_2.f(_this, "this$0");
        _this.callback.onItemLongClick();
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
