package androidx.leanback.widget;

/**
 * Sets a leanback grid's focus-out rule from code. Leanback 1.0.0 keeps it on its package-private
 * GridLayoutManager (else only the focusOutFront/focusOutEnd XML attributes reach it), so the
 * maker's grids (app.widget.SelectableGridView) reach it through this class.
 */
public final class GridFocusOut {
    private GridFocusOut() {
    }

    public static void setFocusOutAllowed(BaseGridView grid, boolean throughFront, boolean throughEnd) {
        grid.mLayoutManager.setFocusOutAllowed(throughFront, throughEnd);
    }
}
