/*
 * Holds one TV channel's data as public mutable fields, with identity decided by channelId alone.
 * The nested parser strips a leading part marked by a bar or a colon from a display text. isLocked
 * combines the user lock with a nonzero lock flag.
 */
package app.programs;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelInfo {
    public int priority;
    public String label;
    public int type;
    public int sortOrder;
    public long timestamp;
    public boolean isEnabled;
    public String cmd;
    public long userId;

    public int quality;
    public int index;
    public String channelName2;
    public String title;
    public String token;
    public boolean isHidden;
    public boolean isNew;
    public String name;

    public int status;
    public String subtitle;
    public String channelId;
    public Integer sortKey;
    public boolean isSelected;
    public int position;
    public boolean isFree;
    public boolean isLive;
    public String rating;
    public String imageUrl;
    public int duration;
    public boolean isPaid;
    public String genreId;
    public int count;
    /** Archive URL forms that TimeShiftManager rewrites besides ?utc= (isPaid) and -epoch- (isNew). */
    public boolean startDateQuery;
    public boolean dvrRange;
    public boolean wowzaDvr;

    /** The channel is parental-locked: by the user (isEnabled) or by the portal's or playlist's lock flag (quality). */
    public boolean isLocked() {
        return this.isEnabled || this.quality != 0;
    }

    public static final class TextParser {
        // Returns the trimmed second part of the split text, or the whole trimmed text if it does not split.
        public static String parseText(String raw) {
            if (raw == null) {
                return "";
            } else {
                String trimmed = kotlin.text.StringsKt.trim((CharSequence) raw).toString();
                // Limit 2 splits only at the first bar, so "a|b|c" gives "b|c". A bar is tried
                // before a colon, so "x:y|z" gives "z".
                List parts = kotlin.text.StringsKt.split(trimmed, new char[] { '|' }, false, 2);
                if (parts.size() < 2) {
                    // With no bar and no colon, the trimmed text comes back unchanged, e.g. "News"
                    // stays "News". With a colon, "UK: BBC" gives "BBC".
                    if (!kotlin.text.StringsKt.contains(trimmed, ':', false)) {
                        return trimmed;
                    }

                    parts = kotlin.text.StringsKt.split(trimmed, new char[] { ':' }, false, 2);
                    if (parts.size() < 2) {
                        return trimmed;
                    }
                }

                return kotlin.text.StringsKt.trim((CharSequence) (String)parts.get(1)).toString();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Only an object of exactly this class can match. The match is on channelId alone, so two
        // channels with the same id but different other fields compare equal, and two null ids
        // also match.
        if (obj != null && Intrinsics.areEqual(ChannelInfo.class, obj.getClass())) {
            if (Intrinsics.areEqual(this.channelId, ((ChannelInfo)obj).channelId)) {
                result = true;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // channelId, channelName2 and name are appended with empty separators, so they run
        // together in the text.
        return "userId="
            + this.userId
            + ", genreId="
            + this.genreId
            + ""
            + this.channelId
            + ""
            + this.channelName2
            + ""
            + this.name
            + ", cmd="
            + this.cmd;
    }

    // ========== Constructor ==========
    public ChannelInfo() {
        // Ids start as empty strings rather than null, and sortKey starts at a boxed zero.
        this.channelId = "";
        this.genreId = "";
        this.sortKey = 0;
    }
}
