package com.calritor.guide.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calritor.guide.R;

import program.CyneRenSchedule;

/**
 * One programme cell of a guide row: its title (or "no programme" for a hole), as wide as its time
 * span, marked activated while it airs.
 */
public class CyneRenItemView<T> extends TextView {
    private CyneRenSchedule<T> schedule;

    public CyneRenItemView(Context context) {
        this(context, null);
    }

    public CyneRenItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyneRenItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    public CyneRenSchedule<T> getSchedule() {
        return schedule;
    }

    public void setSchedule(CyneRenSchedule<T> schedule) {
        this.schedule = schedule;
        setText(schedule.hasNoProgram ? getResources().getString(R.string.cyneren_title_no_program) : schedule.displayTitle);
        setBackgroundResource(schedule.hasNoProgram ? R.drawable.cyneren_gap_item_background : R.drawable.cyneren_item_program_background);
        setActivated(schedule.isAiring());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(schedule.progress, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = schedule.progress;
        }
        setLayoutParams(params);
    }
}
