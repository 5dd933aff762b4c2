/*
 * Immutable record of one radio channel's status for a user and genre. Equality and hash cover all
 * four fields.
 */
package app.programs;

import kotlin.jvm.internal.Intrinsics;

public final class RadioPlayStatus {
    public final String genreId;
    public final long userId;
    public final int status;
    public final String channelId;

    @Override
    public String toString() {
        // channelId and status are appended with no labels between them.
        return new StringBuilder("RadioPlayStatusEntity(userId=").append(this.userId).append(", genreId=").append(this.genreId)
                .append("").append(this.channelId).append("").append(this.status).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Uses a factor-31 fold in the order userId, genreId, channelId, status. For 1, "A", "B",
        // 2: 31, then (31+65)*31 = 2976, then (2976+66)*31 = 94302, and the result is 94304.
        int result = Long.hashCode(this.userId) * 31;
        result = (result + this.genreId.hashCode()) * 31;
        result = (result + this.channelId.hashCode()) * 31;
        return Integer.hashCode(this.status) + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && Intrinsics.areEqual(RadioPlayStatus.class, obj.getClass())) {
            RadioPlayStatus other = (RadioPlayStatus)obj;
            if (this.userId != ((RadioPlayStatus)obj).userId) {
                return false;
            }

            if (!Intrinsics.areEqual(this.genreId, other.genreId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.channelId, other.channelId)) {
                return false;
            }

            return this.status == other.status;
        } else {
            return false;
        }
    }

    public RadioPlayStatus(long userId, String genreId, String channelId, int status) {
        // Null strings are rejected here, so hashCode can call genreId.hashCode and
        // channelId.hashCode without a null check.
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        Intrinsics.checkNotNullParameter(channelId, "");
        this.userId = userId;
        this.genreId = genreId;
        this.channelId = channelId;
        this.status = status;
    }
}
