/*
 * Binds a list of EPG programs into time_shift_card rows, each showing the program name and a
 * start ~ stop time range. A row is activated and drawn white once its start time has passed, and
 * gray before that; the row at selectedPosition is marked selected. Each bind attaches a click
 * listener and a ProgramFocusListener, which forwards focus changes to focusCallback and animates
 * the row.
 */
package app.tv.guide;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProgramClickListener;
import app.dialog.ViewCallback;
import app.programs.EpgEntry;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.model.epg.EpgChannelProgram;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;

public final class ProgramListAdapter extends RecyclerView.Adapter
{
    /**
     * Read by ProgramFocusListener on every focus change; when null, focus changes only animate
     * the row.
     */
    public ViewCallback<EpgChannelProgram.Program> focusCallback;

    public final ArrayList<EpgChannelProgram.Program> programs;
    /**
     * -1 marks no row selected, since no position equals it.
     */
    public int selectedPosition = -1;

    public ProgramListAdapter() {
        this.programs = new ArrayList<EpgChannelProgram.Program>();
    }

    @Override
    public int getItemCount()
    {
        return this.programs.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        final ProgramViewHolder programViewHolder = (ProgramViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(programViewHolder, "holder");
        final EpgChannelProgram.Program program = programs.get(position);
        final int selectedPosition = this.selectedPosition;
        Intrinsics.checkNotNullParameter(program, "program");
        programViewHolder.itemView.setSelected(position == selectedPosition);
        programViewHolder.nameView.setText(program.getName());
        final Calendar instance = Calendar.getInstance();

        boolean activated;
        final int n;
        // Timestamps are in seconds, so the clock is divided by 1000 and cast to int before
        // comparing. A program starting now or earlier is activated and one starting later is not;
        // the stop time plays no part, so a finished program stays activated.
        if (program.getStartTimestamp() > (int) (instance.getTimeInMillis() / 1000L))
        {
            activated = false;
        }
        else
        {
            activated = true;
        }
        programViewHolder.itemView.setActivated(activated);

        instance.setTimeInMillis(program.getStartTimestamp() * 1000L);
        final Context context = programViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // Formats through the static EpgEntry.calendar, setting it first to the start time and
        // then to the stop time (seconds times 1000). It uses the device's 12 or 24 hour time
        // format to build "start ~ stop".
        final Calendar calendar = EpgEntry.calendar;
        calendar.setTimeInMillis(program.getStartTimestamp() * 1000L);
        final String format = DateFormat.getTimeFormat(context).format(calendar.getTime());
        calendar.setTimeInMillis(program.getStopTimestamp() * 1000L);
        final String string = format + " ~ " + DateFormat.getTimeFormat(context).format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(string, "epgTimeString");
        programViewHolder.timeView.setText(string);
        // Time and name share one color: white for activated programs and gray for ones not yet
        // started.
        if (activated) {
            n = R.color.white;
        }
        else {
            n = R.color.gray;
        }

        final int color = programViewHolder.itemView.getContext().getResources().getColor(n, programViewHolder.itemView.getContext().getTheme());
        programViewHolder.timeView.setTextColor(color);
        programViewHolder.nameView.setTextColor(color);
        // New listeners are made on every bind and capture this program and position.
        programViewHolder.itemView.setOnClickListener(new ProgramClickListener(this, program, position, 2));
        programViewHolder.itemView.setOnFocusChangeListener(new ProgramFocusListener(this, program, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses the same layout, so viewType plays no part.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_shift_card, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new ProgramViewHolder(itemView);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView)
    {
        // Clears focus listeners on attached rows so they no longer reach this adapter or its
        // focusCallback.
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            recyclerView.getChildAt(i).setOnFocusChangeListener(null);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public static final class ProgramViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView nameView;
        public final TextView timeView;

        /**
         * Each id must exist in the layout, because checkNotNullExpressionValue throws on a
         * missing one; this includes iv_shot, which is checked though no field holds it.
         */
        public ProgramViewHolder(View view)
        {
            super(view);
            View nameRef = view.findViewById(R.id.program_name);
            Intrinsics.checkNotNullExpressionValue(nameRef, "itemView.findViewById(R.id.program_name)");
            nameView = (TextView) nameRef;
            View timeRef = view.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(timeRef, "itemView.findViewById(R.id.tv_time)");
            timeView = (TextView) timeRef;
            View shotRef = view.findViewById(R.id.iv_shot);
            Intrinsics.checkNotNullExpressionValue(shotRef, "itemView.findViewById(R.id.iv_shot)");
            ImageView shotView = (ImageView) shotRef;
        }
    }
}
