package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.GridFocusOut;
import androidx.leanback.widget.VerticalGridView;

/**
 * The vertical list grid of the TV screens: a leanback VerticalGridView (selection, focus, columns,
 * spacing, window alignment) whose focus may be let out through its first or last row from code.
 * The layouts build it as com.calritor.tvrecyclerview.VerticalGridView, its subclass.
 */
public class SelectableGridView extends VerticalGridView {
    public SelectableGridView(Context context) {
        super(context);
    }

    public SelectableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Whether a key press may move focus out of the grid past its first item (throughFront) or its
     * last item (throughEnd). Both are refused until this is called.
     */
    public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
        GridFocusOut.setFocusOutAllowed(this, throughFront, throughEnd);
    }
}
