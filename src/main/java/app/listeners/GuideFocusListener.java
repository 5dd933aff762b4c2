/*
 * Tracks focus for one CyneRenGridView through the window's global focus callback. Each change
 * goes to the grid unless it lands on the view the grid marked to ignore. Focus inside the grid is
 * recorded and reports the focused item's schedule, while focus outside reports null.
 */
package app.listeners;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.calritor.guide.CyneRenGridView;
import com.calritor.guide.item.CyneRenItemView;

import kotlin.jvm.internal.Intrinsics;

public final class GuideFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final CyneRenGridView grid;

    public GuideFocusListener(CyneRenGridView cyneRenGridView) {
        this.grid = cyneRenGridView;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        CyneRenGridView cyneRenGridView = this.grid;
        Intrinsics.checkNotNullParameter(cyneRenGridView, "this$0");
        if (newFocus != cyneRenGridView.ignoreFocusView) {
            cyneRenGridView.handleFocusChange(newFocus);
        }
        // The ignore mark lasts for one change only and is cleared whether or not it matched.
        cyneRenGridView.ignoreFocusView = null;
        // whether the newly focused view lies inside this grid
        boolean isChild = false;
        if (newFocus != null) {
            // The walk starts at the parent, so focus on the grid itself does not count as inside
            // it.
            for (ViewParent parent = newFocus.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == cyneRenGridView) {
                    isChild = true;
                    break;
                }
            }
        }
        if (isChild) {
            cyneRenGridView.lastFocusedChild = newFocus;
            if (newFocus instanceof CyneRenItemView) {
                View pending = cyneRenGridView.pendingFocusView;
                // While another view is pending, focus passing through other items is not
                // reported; the pending mark is cleared after any focus change inside the grid.
                if (pending == null || Intrinsics.areEqual(pending, newFocus)) {
                    CyneRenGridView.ScheduleSelectionListener listener = cyneRenGridView.scheduleSelectionListener;
                    if (listener != null) {
                        listener.onScheduleSelected(((CyneRenItemView) newFocus).getSchedule());
                    }
                }
            }
            cyneRenGridView.pendingFocusView = null;
        } else {
            CyneRenGridView.ScheduleSelectionListener listener = cyneRenGridView.scheduleSelectionListener;
            if (listener != null) {
                listener.onScheduleSelected(null);
            }
        }
    }
}
