/*
 * Records a user's playback point in a film: film id and type, deepId, series text and last
 * position. Equality and hash cover those six fields but not displayPosition. Reordering entries
 * therefore keeps them equal, while each new lastPosition makes a distinct value.
 */
package app.programs;

import kotlin.jvm.internal.Intrinsics;

public final class VodPlayStatus {
    public final String deepId;
    public final long userId;
    public String series;
    public int displayPosition;
    public final long lastPosition;
    public final int filmType;
    public final String filmId;

    @Override
    public String toString() {
        return new StringBuilder("VodPlayStatusEntity(userId=").append(this.userId).append(", filmId=").append(this.filmId)
                .append(", filmType=").append(this.filmType).append(", deepId=").append(this.deepId).append(", series=").append(this.series)
                .append(", lastPosition=").append(this.lastPosition).append(", displayPosition=").append(this.displayPosition).append(')').toString();
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.userId) * 31;
        result = (result + this.filmId.hashCode()) * 31;
        result = (result + Integer.hashCode(this.filmType)) * 31;
        result = (result + this.deepId.hashCode()) * 31;
        String series = this.series;
        // A null series adds 0. The fold runs userId, filmId, filmType, deepId, series,
        // lastPosition with factor 31.
        result = (result + (series != null ? series.hashCode() : 0)) * 31;
        return Long.hashCode(this.lastPosition) + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && Intrinsics.areEqual(VodPlayStatus.class, obj.getClass())) {
            VodPlayStatus other = (VodPlayStatus)obj;
            if (this.userId != ((VodPlayStatus)obj).userId) {
                return false;
            }

            if (!Intrinsics.areEqual(this.filmId, other.filmId)) {
                return false;
            }

            if (this.filmType != other.filmType) {
                return false;
            }

            if (!Intrinsics.areEqual(this.deepId, other.deepId)) {
                return false;
            }

            // series is mutable yet part of equals and hashCode. Change it only on entries not
            // held as keys in a hash-based collection.
            if (!Intrinsics.areEqual(this.series, other.series)) {
                return false;
            }

            return this.lastPosition == other.lastPosition;
        } else {
            return false;
        }
    }

    // ========== Constructor ==========
    public VodPlayStatus(long userId, String filmId, int filmType, String deepId, String series, long lastPosition) {
        // The six-argument form starts the display position at 0.
        this(userId, filmId, filmType, deepId, series, lastPosition, 0);
    }

    public VodPlayStatus(long userId, String filmId, int filmType, String deepId, String series, long lastPosition, int displayPosition) {
        // filmId and deepId must be non-null because hashCode calls their hashCode, while series
        // may be null.
        Intrinsics.checkNotNullParameter(filmId, "filmId");
        Intrinsics.checkNotNullParameter(deepId, "deepId");
        this.userId = userId;
        this.filmId = filmId;
        this.filmType = filmType;
        this.deepId = deepId;
        this.series = series;
        this.lastPosition = lastPosition;
        this.displayPosition = displayPosition;
    }
}
