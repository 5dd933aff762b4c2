/*
 * Plain data holder for one EPG programme row, with its table and column names as constants. A
 * programme carries start and end values, a single title and description, and optional
 * per-language lists of pairs. getExtTitle and getExtDesc compare the first element of each pair
 * with the device's default language, falling back to the first entry when none matches.
 */
package com.calritor.tv.room.db.entity;

import kotlin.collections.CollectionsKt;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;

@Keep
public final class EpgProgrammeEntity {
    public static final String TABLE_NAME = "epg_programme";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SOURCE_ID = "source_id";
    public static final String COLUMN_CHANNEL_ID = "ch_id";
    public static final String COLUMN_START_STAMP = "utc_start";
    public static final String COLUMN_END_STAMP = "utc_end";
    public static final String COLUMN_TITLE = "p_title";
    public static final String COLUMN_DESC = "p_desc";
    public static final String COLUMN_TITLES = "p_titles";
    public static final String COLUMN_DESCS = "p_descs";

    private long sourceId;
    /**
     * channelId (a long) and chId (a String) are separate fields with their own accessors, and
     * neither is derived from the other here.
     */
    private long channelId;
    private long start;
    private long end;
    private String title;
    private String desc;
    private String chId;
    private List<Pair<String, String>> titles;
    private List<Pair<String, String>> descs;

    /**
     * Defaults: all four numbers are 0, and every string and list is null.
     */
    public EpgProgrammeEntity() {
        this(0L, 0L, 0L, 0L, null, null, null, null, null);
    }

    public EpgProgrammeEntity(long sourceId, long channelId, long start, long end, String title, String desc,
            String chId, List<Pair<String, String>> titles, List<Pair<String, String>> descs) {
        this.sourceId = sourceId;
        this.channelId = channelId;
        this.start = start;
        this.end = end;
        this.title = title;
        this.desc = desc;
        this.chId = chId;
        this.titles = titles;
        this.descs = descs;
    }

    /**
     * Title in the default locale's language, or the first title when none matches.
     */
    @SuppressWarnings("unchecked")
    public final String getExtTitle() {
        List<Pair<String, String>> list = titles;
        // A null or empty list gives null, with no fallback.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Locale.getLanguage gives only the lowercase language part, such as "en" for an en-US
        // locale. The match below is exact, so a list key like "en-US" or "EN" never matches.
        String lang = Locale.getDefault().getLanguage();
        Pair<String, String> found = null;
        // The first matching entry wins when a language appears more than once. Example: with
        // default language "de", [(en,X),(de,Y)] gives Y; with "fr" it gives X through the
        // fallback.
        for (Pair<String, String> pair : list) {
            if (Objects.equals(pair.getFirst(), lang)) {
                found = pair;
                break;
            }
        }
        // The result can still be null when the chosen pair holds null as its second element.
        return (found != null ? found : CollectionsKt.first(list)).getSecond();
    }

    /**
     * Description in the default locale's language, or the first description when none matches.
     */
    @SuppressWarnings("unchecked")
    public final String getExtDesc() {
        List<Pair<String, String>> list = descs;
        // As with the title, a null or empty descs list gives null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Same selection as getExtTitle: an exact match on the default locale's language, the
        // first match winning, otherwise the first entry.
        String lang = Locale.getDefault().getLanguage();
        Pair<String, String> found = null;
        for (Pair<String, String> pair : list) {
            if (Objects.equals(pair.getFirst(), lang)) {
                found = pair;
                break;
            }
        }
        return (found != null ? found : CollectionsKt.first(list)).getSecond();
    }

    public final long getSourceId() {
        return sourceId;
    }

    public final void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public final long getChannelId() {
        return channelId;
    }

    public final void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public final long getStart() {
        return start;
    }

    public final void setStart(long start) {
        this.start = start;
    }

    public final long getEnd() {
        return end;
    }

    public final void setEnd(long end) {
        this.end = end;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getChId() {
        return chId;
    }

    public final void setChId(String chId) {
        this.chId = chId;
    }

    public final List<Pair<String, String>> getTitles() {
        return titles;
    }

    public final void setTitles(List<Pair<String, String>> titles) {
        this.titles = titles;
    }

    public final List<Pair<String, String>> getDescs() {
        return descs;
    }

    public final void setDescs(List<Pair<String, String>> descs) {
        this.descs = descs;
    }
}
