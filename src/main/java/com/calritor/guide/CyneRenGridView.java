package com.calritor.guide;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.leanback.widget.VerticalGridView;

import com.calritor.guide.item.CyneRenItemView;
import com.calritor.guide.row.CyneRenRowGridView;

import app.listeners.GuideFocusListener;
import program.CyneRenSchedule;

/**
 * The guide's grid of channel rows. Up and down keep the time column: focus goes to the cell of the
 * next row whose time overlaps most the time of the cell last focused otherwise (left, right, a
 * click), even when it passes shorter or longer cells. Focus coming back into the grid returns to the last focused cell, and the
 * listener is told the schedule of each focused cell (null once focus leaves the grid).
 */
public class CyneRenGridView<T> extends VerticalGridView {
    public interface ScheduleSelectionListener<T> {
        void onScheduleSelected(CyneRenSchedule<T> schedule);
    }

    public ScheduleSelectionListener<T> scheduleSelectionListener;
    /** A view focused by an up/down move: its focus leaves the remembered column as it is. */
    public View ignoreFocusView;
    public View lastFocusedChild;
    /** While set, only focus on this cell tells the listener. */
    public View pendingFocusView;

    private final GuideFocusListener focusListener = new GuideFocusListener(this);
    /** The remembered time column, epoch milliseconds; empty when focusStart >= focusEnd. */
    private long focusStart;
    private long focusEnd;

    public CyneRenGridView(Context context) {
        super(context);
    }

    public CyneRenGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CyneRenGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }

    /** Remembers the time of a newly focused cell of this grid as the time column. */
    public void handleFocusChange(View newFocus) {
        CyneRenSchedule<?> schedule = newFocus instanceof CyneRenItemView && isInGrid(newFocus)
                ? ((CyneRenItemView<?>) newFocus).getSchedule() : null;
        focusStart = schedule == null ? 0L : schedule.startsAtMillis;
        focusEnd = schedule == null ? 0L : schedule.endsAtMillis;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if ((direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) && focusStart < focusEnd
                && next != focused && next instanceof CyneRenItemView && next.getParent() instanceof CyneRenRowGridView) {
            ViewGroup row = (ViewGroup) next.getParent();
            View best = null;
            long bestOverlap = 0L;
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                CyneRenSchedule<?> schedule = cell instanceof CyneRenItemView ? ((CyneRenItemView<?>) cell).getSchedule() : null;
                long overlap = schedule == null ? 0L
                        : Math.min(schedule.endsAtMillis, focusEnd) - Math.max(schedule.startsAtMillis, focusStart);
                if (cell.isFocusable() && overlap > bestOverlap) {
                    best = cell;
                    bestOverlap = overlap;
                }
            }
            if (best != null) {
                ignoreFocusView = best;
                return best;
            }
        }
        return next;
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View last = lastFocusedChild;
        if (last != null && last.isAttachedToWindow() && isInGrid(last) && last.requestFocus()) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private boolean isInGrid(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }
}
