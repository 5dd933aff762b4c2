/*
 * Updates one channel row's current-programme display. It fetches the channel's programmes from
 * the adapter's data source, takes the first entry as the current one and fills in the row's name,
 * time text and progress bar. The name and time are rewritten only when that entry's programId
 * differs from the one stored in the holder, while the progress is recomputed on every run.
 */
package app.tv.guide;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.programs.ChannelInfo;
import app.programs.EpgEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.List;

/**
 * Refreshes one channel row's current programme and progress bar. Nothing happens when the channel
 * or its channelId is null, or when no programmes come back.
 */
public final class ProgramProgressUpdater extends Lambda<Unit> implements Function0<Unit> {
    public final ChannelInfo $channel;
    public final LiveChannelsAdapter.ChannelViewHolder $holder;
    public final ProgressBar $pb_progress;
    public final int $position;
    public final LiveChannelsAdapter this$0;

    public ProgramProgressUpdater(ChannelInfo channelInfo, LiveChannelsAdapter liveChannelsAdapter, int i, LiveChannelsAdapter.ChannelViewHolder channelViewHolder, ProgressBar progressBar) {
        super(0);
        this.$channel = channelInfo;
        this.this$0 = liveChannelsAdapter;
        this.$position = i;
        this.$holder = channelViewHolder;
        this.$pb_progress = progressBar;
    }

    @Override
    public final Unit invoke() {
        String str;
        ChannelInfo channelInfo = this.$channel;
        if (channelInfo != null && (str = channelInfo.channelId) != null) {
            LiveChannelsAdapter.ChannelViewHolder channelViewHolder = this.$holder;
            LiveChannelsAdapter liveChannelsAdapter = this.this$0;
            // Programmes are requested afresh on each run; the data source decides what comes
            // back.
            List<EpgEntry> programs = liveChannelsAdapter.source.getPrograms(str);
            LiveChannelsAdapter.DataSource<ChannelInfo> dataSource = liveChannelsAdapter.source;
            // Only the channel at the source's selected index pushes its programmes back into the
            // source.
            if (dataSource.getSelectedIndex() == this.$position) {
                dataSource.setPrograms(channelInfo, programs);
            }
            if (!(programs == null || programs.isEmpty())) {
                // The first entry is treated as the programme on air.
                EpgEntry epgEntry = programs.get(0);
                try {
                    // logoUrl holds the programId of the programme last shown in this holder and
                    // serves as the change marker for the texts.
                    boolean z = !Intrinsics.areEqual(channelViewHolder.logoUrl, epgEntry.programId);
                    if (z) {
                        channelViewHolder.logoUrl = epgEntry.programId;
                    }
                    Long l = epgEntry.endTime;
                    Intrinsics.checkNotNull(l);
                    long longValue = l.longValue();
                    Long l2 = epgEntry.startTime;
                    Intrinsics.checkNotNull(l2);
                    // Duration in ms; a zero duration makes the later long division throw
                    // ArithmeticException, which the catch below takes.
                    long longValue2 = longValue - l2.longValue();
                    ProgressBar progressBar = this.$pb_progress;
                    // Only refresh the texts when the current programme has changed
                    if (z) {
                        Calendar calendar = EpgEntry.calendar;
                        Context context = channelViewHolder.itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
                        String format2 = EpgEntry.TimeRangeFormatter.format2(context, epgEntry);
                        TextView textView = channelViewHolder.epgNameView;
                        if (textView != null) {
                            textView.setText(epgEntry.title);
                        }
                        // The progress bar, name and time views are made visible only when the
                        // programme has changed.
                        progressBar.setVisibility(0);
                        TextView textView2 = channelViewHolder.epgNameView;
                        if (textView2 != null) {
                            textView2.setVisibility(0);
                        }
                        TextView textView3 = channelViewHolder.epgTimeView;
                        if (textView3 != null) {
                            textView3.setVisibility(0);
                            textView3.setText(format2);
                        }
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    Long l3 = epgEntry.startTime;
                    Intrinsics.checkNotNull(l3);
                    // Percent elapsed, e.g. start 0, end 3,600,000 and now 900,000 give 900,000 *
                    // 100 / 3,600,000 = 25. Before the start or after the end the value falls
                    // outside 0..100.
                    progressBar.setProgress((int) (((currentTimeMillis - l3.longValue()) * 100) / longValue2));
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
