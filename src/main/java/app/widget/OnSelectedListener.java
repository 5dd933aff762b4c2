package app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildSelectedListener;

/**
 * Told the index of the item that a grid has selected. It is a grid's OnChildSelectedListener, so
 * it is given with setOnChildSelectedListener; a selection of nothing (no position) is not told.
 */
@SuppressWarnings("deprecation")
public interface OnSelectedListener extends OnChildSelectedListener {
    void onSelected(int position);

    @Override
    default void onChildSelected(ViewGroup parent, View view, int position, long id) {
        if (position >= 0) {
            onSelected(position);
        }
    }
}
