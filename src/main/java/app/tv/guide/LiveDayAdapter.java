/*
 * Lists the days of an EPG week as rows and tracks one selected day. items holds the days, and
 * selectedPosition and activeView together keep the selected row activated. setSelectedPosition
 * switches the old view off directly and rebinds only the new row, and each bind activates
 * whichever row matches. itemLayoutType is also returned as the view type, so it picks the row
 * layout, reaches each holder and selects the date format used when binding.
 */
package app.tv.guide;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickDispatcher;
import app.adapter.ItemFocusListener;
import app.dialog.KeyListenerAdapter;
import app.dialog.ViewCallback;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.model.epg.EpgWeek;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;


import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class LiveDayAdapter extends RecyclerView.Adapter {
    public ViewCallback<EpgWeek.Data> selectionListener;
    /**
     * The item view currently shown as activated; null when no selected row is bound or that view
     * was recycled.
     */
    public View activeView;
    /**
     * 1 picks the expanded row layout and any other value the compact one; it is also the view
     * type of every row.
     */
    public int itemLayoutType;
    public final ArrayList<EpgWeek.Data> items = new ArrayList<>();
    /**
     * -1 means no day is selected, so no row matches during binding.
     */
    public int selectedPosition = -1;

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the view type passed to onCreateViewHolder, not an adapter position;
         * onBindViewHolder reads it to choose the date format.
         */
        public final int position;
        public final TextView programStartView;

        public DayViewHolder(int i, View view) {
            super(view);
            this.position = i;
            View findViewById = view.findViewById(R.id.program_start);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.program_start)");
            this.programStartView = (TextView) findViewById;
        }
    }

    /**
     * Turns the old view off in place instead of rebinding the old position, then rebinds only the
     * new row, which then picks up the activated state. Passing the current index again does
     * nothing.
     */
    public final void setSelectedPosition(int i) {
        if (this.selectedPosition != i) {
            View view = this.activeView;
            if (view != null) {
                view.setActivated(false);
            }
            this.selectedPosition = i;
            notifyItemChanged(i);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return this.itemLayoutType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.itemLayoutType == 1 ? R.layout.row_live_day_expend : R.layout.row_live_day, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        DayViewHolder dayViewHolder = new DayViewHolder(i, inflate);
        // Compact rows are fixed at a fifth of the parent height, e.g. a 900 px list gives 180 px
        // rows.
        if (i == 0) {
            inflate.setAlpha(1.0f);
            dayViewHolder.itemView.getLayoutParams().height = viewGroup.getHeight() / 5;
        }
        return dayViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Removes the focus listeners of the rows attached at this moment; those listeners hold
        // this adapter and its data.
        int childCount = recyclerView.getChildCount();
        int i = 0;
        while (i < childCount) {
            recyclerView.getChildAt(i).setOnFocusChangeListener(null);
            i++;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        DayViewHolder dayViewHolder2 = (DayViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(dayViewHolder2, "holder");
        // Forgets a recycled view so a later selection change doesn't switch it off while it shows
        // another day.
        if (Intrinsics.areEqual(dayViewHolder2.itemView, this.activeView)) {
            this.activeView = null;
        }
        super.onViewRecycled(dayViewHolder2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(dayViewHolder, "holder");
        EpgWeek.Data data = this.items.get(i);
        EpgWeek.Data data2 = data;
        String fMysql = data2.getFMysql();
        // A null date leaves the text as it was.
        if (fMysql != null) {
            int i2 = dayViewHolder.position;
            TextView textView = dayViewHolder.programStartView;
            // Expanded layout shows the full localized date, the compact one only "MM-DD"
            if (i2 == 1) {
                Calendar calendar = Calendar.getInstance();
                // Splits the value into year, month and day; Calendar months are zero-based, hence
                // the minus one. Style 0 is DateFormat.FULL in the default locale. A malformed
                // value is logged and the text is not changed.
                List strings = kotlin.text.StringsKt.split(fMysql, new String[]{"-"}, false, 0);
                try {
                    calendar.set(Integer.parseInt((String) strings.get(0)), Integer.parseInt((String) strings.get(1)) - 1, Integer.parseInt((String) strings.get(2)));
                    String format = DateFormat.getDateInstance(0, Locale.getDefault()).format(calendar.getTime());
                    textView.setText(format);
                    Unit unit = Unit.INSTANCE;
                } catch (Exception e) {
                    Log.e("LiveDayAdapter", "format date = " + e);
                }
            } else {
                // Drops the first five characters, so a value in YYYY-MM-DD form shows as MM-DD.
                String substring = fMysql.substring(5);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                textView.setText(substring);
            }
        }
        // Listeners are replaced on every bind so they carry the current position and day.
        dayViewHolder.itemView.setOnClickListener(new ClickDispatcher(i, 2, this, data2));
        // Every row is reset here because a recycled view may still be activated from an earlier
        // item.
        dayViewHolder.itemView.setActivated(this.selectedPosition == i);
        if (this.selectedPosition == i) {
            // If the selected day is now bound into a different view, the previous active view is
            // switched off so only one row looks activated.
            if (!Intrinsics.areEqual(this.activeView, dayViewHolder.itemView)) {
                View view = this.activeView;
                if (view != null) {
                    view.setActivated(false);
                }
            }
            dayViewHolder.itemView.setActivated(true);
            this.activeView = dayViewHolder.itemView;
        }
        dayViewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, data2, i, dayViewHolder, 2));
        dayViewHolder.itemView.setOnKeyListener(new KeyListenerAdapter(2, this));
    }
}
