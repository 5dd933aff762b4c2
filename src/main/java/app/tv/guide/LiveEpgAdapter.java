/*
 * Shows one channel's programmes, marking the selected one with a playing icon and colouring
 * whichever is on air now. setPrograms replaces items and rebinds every row, while setSelectedId
 * rebinds only the rows of the old and new id. Each bind sets the time text, the record icon, the
 * playing icon as allowed by focusCheck, and the on-air colour and activated state. It then
 * attaches click, focus and ProgramNavListener key handlers.
 */
package app.tv.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemFocusListener2;
import app.adapter.ProgramClickListener;
import app.dialog.ViewCallback;
import app.programs.EpgEntry;

import com.calritor.onlinetv1.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Programme list for one channel. selectedId is compared with each entry's programId to mark the
 * playing programme. Entries with id -1 are placeholders without times.
 */
public final class LiveEpgAdapter extends RecyclerView.Adapter {
    /**
     * Evaluated each time the selected programme's row is bound, not when focus changes
     * afterwards.
     */
    public Function0<Boolean> focusCheck;
    /**
     * 1 inflates the expanded row; 0 also fixes the row height in onCreateViewHolder.
     */
    public int layoutType;
    /**
     * Receives key events and edge dispatches from ProgramNavListener.
     */
    public ViewCallback<EpgEntry> selectionListener;
    /**
     * Updated each time the selected programme's row is bound.
     */
    public ProgramViewHolder playingHolder;
    public String pendingId;
    public String selectedId;
    public final ArrayList<EpgEntry> items = new ArrayList<>();

    public enum FocusState {
        FOCUS_NORMAL,
        FOCUS_CURRENT,
        FOCUS_FIRST,
        FOCUS_END,
        FOCUS_OTHER
    }

    public static final class ProgramViewHolder extends RecyclerView.ViewHolder {
        public final TextView startView;
        public final TextView titleView;
        public final ImageView playingIcon;
        public final ImageView recordIcon;

        public ProgramViewHolder(View view) {
            super(view);
            this.startView = (TextView) view.findViewById(R.id.program_start);
            this.titleView = (TextView) view.findViewById(R.id.program_title);
            this.playingIcon = (ImageView) view.findViewById(R.id.iv_playing);
            this.recordIcon = (ImageView) view.findViewById(R.id.iv_record);
        }

        /**
         * Uses the active colour when z is true and the normal colour otherwise, resolved against
         * the view's theme, for both the time and the title text.
         */
        public final void applyFocusColor(View view, boolean z) {
            Intrinsics.checkNotNullParameter(view, "v");
            int color = view.getContext().getResources().getColor(z ? R.color.button_text_color_actived : R.color.button_text_color_normal, view.getContext().getTheme());
            this.startView.setTextColor(color);
            this.titleView.setTextColor(color);
        }
    }

    public final void setPrograms(ArrayList<EpgEntry> arrayList) {
        ArrayList<EpgEntry> arrayList2 = this.items;
        // Clearing first means a null argument never leaves old programmes behind the placeholder.
        arrayList2.clear();
        if (arrayList != null) {
            arrayList2.addAll(arrayList);
        } else {
            // Placeholder row while the programme list is loading
            EpgEntry epgEntry = new EpgEntry();
            epgEntry.id = -1L;
            epgEntry.subtitle = "";
            epgEntry.title = "Loading ...";
            arrayList2.add(epgEntry);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row whose programId matches either the new or the previous id; several rows
     * may match.
     */
    public final void setSelectedId(String str) {
        // The same id, including both being null, returns without any rebind.
        if (Intrinsics.areEqual(str, this.selectedId)) {
            return;
        }
        String str2 = this.selectedId;
        this.selectedId = str;
        int i = 0;
        for (EpgEntry epgEntry : this.items) {
            // A null id matches rows whose programId is null; they are rebound, but the icon stays
            // hidden because selectedId is null.
            if (Intrinsics.areEqual(str, epgEntry.programId)) {
                notifyItemChanged(i);
            }
            if (Intrinsics.areEqual(str2, epgEntry.programId)) {
                notifyItemChanged(i);
            }
            i++;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return this.layoutType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ProgramViewHolder programViewHolder2 = (ProgramViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(programViewHolder2, "holder");
        EpgEntry epgEntry2 = this.items.get(i);
        long j = epgEntry2.id;
        String str = "";
        // Placeholder rows keep an empty time text; for other rows format2 builds the range from
        // the entry.
        if (j != -1) {
            Calendar calendar = EpgEntry.calendar;
            Context context = programViewHolder2.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
            str = EpgEntry.TimeRangeFormatter.format2(context, epgEntry2);
        }
        String str2 = epgEntry2.title;
        programViewHolder2.startView.setText(str != null ? str : "");
        programViewHolder2.titleView.setText(str2);
        // 0 is VISIBLE and 4 is INVISIBLE, which keeps the icon's space in the layout.
        programViewHolder2.recordIcon.setVisibility(epgEntry2.hasArchive ? 0 : 4);
        boolean areEqual = Intrinsics.areEqual(epgEntry2.programId, this.selectedId);
        ImageView imageView = programViewHolder2.playingIcon;
        // A null selectedId never shows the icon, even for a null programId. Otherwise the icon
        // shows unless focusCheck returns true.
        if (areEqual && this.selectedId != null) {
            Function0<Boolean> delayedAction = this.focusCheck;
            boolean areEqual2 = true;
            if (delayedAction != null) {
                boolean booleanValue = delayedAction.invoke().booleanValue();
                if (booleanValue) {
                    areEqual2 = false;
                }
            }
            if (areEqual2) {
                imageView.setVisibility(0);
                // Glide loads the drawable resource into the icon at 40 by 40 px.
                Glide.with(imageView.getContext()).load(R.drawable.working_portal_blue).override(40, 40).into(imageView);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            // Recorded even when focusCheck hides the icon.
            this.playingHolder = programViewHolder2;
        } else {
            imageView.setVisibility(4);
        }
        // Highlight the programme that is on air right now
        if (epgEntry2.id != -1) {
            // Non-placeholder entries must carry start and end times; a null one throws from
            // checkNotNull. A programme counts as on air when start <= now < end, so with start
            // 1000, end 2000 and now 2000 it does not.
            Long l = epgEntry2.startTime;
            Intrinsics.checkNotNull(l);
            if (l.longValue() <= new Date().getTime()) {
                Long l2 = epgEntry2.endTime;
                Intrinsics.checkNotNull(l2);
                if (l2.longValue() > new Date().getTime()) {
                    View view = programViewHolder2.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                    programViewHolder2.applyFocusColor(view, true);
                    programViewHolder2.itemView.setActivated(true);
                    // Both paths attach the same three listeners; only the colour and activated
                    // state differ, and this return skips the reset below.
                    programViewHolder2.itemView.setOnClickListener(new ProgramClickListener(this, epgEntry2, i, 1));
                    programViewHolder2.itemView.setOnFocusChangeListener(new ItemFocusListener2(this, epgEntry2, i, programViewHolder2, 2));
                    programViewHolder2.itemView.setOnKeyListener(new ProgramNavListener(this, i, epgEntry2));
                    return;
                }
            }
        }
        // Resets the colour and activated state that a recycled view may carry from an on-air row.
        View view2 = programViewHolder2.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
        programViewHolder2.applyFocusColor(view2, false);
        programViewHolder2.itemView.setActivated(false);
        programViewHolder2.itemView.setOnClickListener(new ProgramClickListener(this, epgEntry2, i, 1));
        programViewHolder2.itemView.setOnFocusChangeListener(new ItemFocusListener2(this, epgEntry2, i, programViewHolder2, 2));
        programViewHolder2.itemView.setOnKeyListener(new ProgramNavListener(this, i, epgEntry2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Removes focus listeners from the attached rows, which hold this adapter, the entry and
        // the holder.
        int childCount = recyclerView.getChildCount();
        int i = 0;
        while (i < childCount) {
            recyclerView.getChildAt(i).setOnFocusChangeListener(null);
            i++;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutType == 1 ? R.layout.row_live_epg_expend : R.layout.row_live_epg, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        ProgramViewHolder programViewHolder = new ProgramViewHolder(inflate);
        // Compact rows get a tenth of the parent height minus 20 px, e.g. a 1000 px list gives 80
        // px rows.
        if (this.layoutType == 0) {
            programViewHolder.itemView.getLayoutParams().height = (viewGroup.getHeight() / 10) - 20;
        }
        return programViewHolder;
    }
}
