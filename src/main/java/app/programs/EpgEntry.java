/*
 * Holds one programme-guide entry and formats its start and end as a local time range. Formatting
 * reuses one Calendar shared by the whole class and sets its time before each read. Equality looks
 * only at start time, title and the archive flag.
 */
package app.programs;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class EpgEntry {
    /**
     * Created once in the static block with the default time zone and locale, and shared by every
     * format2 call.
     */
    public static final Calendar calendar;
    public long id;
    public String programId;
    public boolean hasArchive;
    public Long endTime;
    public Long startTime;
    public String title;
    public String description;
    public String subtitle;

    public static final class TimeRangeFormatter {
        /**
         * Times use the context's locale time format. Start only gives "20:00", both give "20:00 ~
         * 21:30", end only gives " ~ 21:30", and neither gives an empty string.
         */
        public static String format2(Context ctx, EpgEntry epgEntity) {
            Intrinsics.checkNotNullParameter(epgEntity, "epgEntity");
            String timeText = "";
            if (epgEntity.startTime != null) {
                calendar.setTimeInMillis(epgEntity.startTime.longValue());
                java.text.DateFormat timeFormat = DateFormat.getTimeFormat(ctx);
                Calendar calendarInstance = calendar;
                timeText = timeFormat.format(calendarInstance.getTime());
            }
            if (epgEntity.endTime != null) {
                calendar.setTimeInMillis(epgEntity.endTime.longValue());
                java.text.DateFormat timeFormat2 = DateFormat.getTimeFormat(ctx);
                Calendar calendarInstance = calendar;
                timeText = timeText + " ~ " + timeFormat2.format(calendarInstance.getTime());
                return timeText;
            }
            return timeText;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean timeEqual = false;
        if (obj != null && Intrinsics.areEqual(EpgEntry.class, obj.getClass())) {
            // Start times are compared as boxed Longs, so two nulls match. The title check is
            // case-sensitive and also treats two nulls as equal.
            timeEqual = Intrinsics.areEqual(this.startTime, ((EpgEntry)obj).startTime);
            if (timeEqual) {
                timeEqual = kotlin.text.StringsKt.equals(this.title, ((EpgEntry)obj).title, false);
                if (timeEqual) {
                    timeEqual = this.hasArchive == ((EpgEntry)obj).hasArchive ? true : false;
                }
            }
        }
        return timeEqual;
    }

    @Override
    public String toString() {
        // Title and subtitle run together with no separator.
        return "title=" + this.title + "" + this.subtitle + "start=" + this.startTime + " stop=" + this.endTime + " description=" + this.description;
    }

    static {
        Calendar calendarInstance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendarInstance, "getInstance()");
        calendar = calendarInstance;
    }
}
