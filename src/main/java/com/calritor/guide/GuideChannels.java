package com.calritor.guide;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import program.ChannelInfo;
import program.CyneRenSchedule;

/**
 * What the guide shows: its channels in row order, each channel's schedules, and the shown time
 * window. The guide screen fills it and tells the listeners.
 */
public final class GuideChannels<T> {
    /** Told when the channel list has been replaced. */
    public interface Listener {
        void onChannelsChanged();
    }

    public final List<ChannelInfo> channels = new ArrayList<>();
    /** Schedules by channel id; after addChannel a channel's list is in time order with no holes. */
    public final Map<String, List<CyneRenSchedule<T>>> channelEntries = new HashMap<>();
    public final List<Listener> listeners = new ArrayList<>();
    /** The shown window, in epoch milliseconds. */
    public long startMillis;
    public long endMillis;

    /**
     * Lays the channel's schedules out over the given day in the zone: sorted by start, an
     * overlapping one starts where the one before ends, and every hole (also before the first and
     * after the last, up to the day's end) is filled with a schedule that has no programme.
     */
    @SuppressWarnings("unchecked")
    public void addChannel(ChannelInfo channel, LocalDate date, ZoneId zone) {
        long dayStart = date.atStartOfDay(zone).toInstant().toEpochMilli();
        long dayEnd = date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        List<CyneRenSchedule<T>> given = channelEntries.get(channel.getId());
        List<CyneRenSchedule<T>> sorted = given == null ? new ArrayList<>() : new ArrayList<>(given);
        sorted.sort(Comparator.comparingLong(schedule -> schedule.startsAtMillis));
        List<CyneRenSchedule<T>> laidOut = new ArrayList<>();
        long at = dayStart;
        for (CyneRenSchedule<T> schedule : sorted) {
            if (schedule.endsAtMillis <= at) {
                continue;
            }
            if (schedule.startsAtMillis > at) {
                laidOut.add(noProgram(at, schedule.startsAtMillis));
            } else if (schedule.startsAtMillis < at) {
                // every field but the start is kept (mask 0x7d)
                schedule = CyneRenSchedule.copy(schedule, at, 0L, 0x7d);
            }
            laidOut.add(schedule);
            at = schedule.endsAtMillis;
        }
        if (at < dayEnd) {
            laidOut.add(noProgram(at, dayEnd));
        }
        channelEntries.put(channel.getId(), laidOut);
    }

    private CyneRenSchedule<T> noProgram(long startMillis, long endMillis) {
        return new CyneRenSchedule<>(-1L, startMillis, endMillis,
                new CyneRenSchedule.OriginalTimes(startMillis, endMillis), false, null, null);
    }

    public void setRange(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /** Row of the channel with this id, or null. */
    public Integer indexOfChannel(String channelId) {
        for (int i = 0; i < channels.size(); i++) {
            if (channelId.equals(channels.get(i).getId())) {
                return i;
            }
        }
        return null;
    }

    /** The channel in this row, or null past the list. */
    public ChannelInfo getChannelAt(int position) {
        return position >= 0 && position < channels.size() ? channels.get(position) : null;
    }
}
