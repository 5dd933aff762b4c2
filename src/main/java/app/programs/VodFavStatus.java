/*
 * Links a user to a film id and film type, with a changeable display position. Identity is userId,
 * filmId and filmType only. Because the position is left out, moving an entry keeps it equal and
 * leaves its hash unchanged.
 */
package app.programs;

import kotlin.jvm.internal.Intrinsics;

public final class VodFavStatus {
    public final String filmId;
    public final long userId;
    public int displayPosition;
    public final int filmType;

    @Override
    public String toString() {
        return new StringBuilder("VodFavStatusEntity(userId=").append(this.userId).append(", filmId=").append(this.filmId)
                .append(", filmType=").append(this.filmType).append(", displayPosition=").append(this.displayPosition).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Factor-31 fold over userId, filmId and filmType. For 1, "A", 2: 31, then (31+65)*31 =
        // 2976, then 2978.
        int result = Long.hashCode(this.userId) * 31;
        result = (result + this.filmId.hashCode()) * 31;
        return result + Integer.hashCode(this.filmType);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && Intrinsics.areEqual(VodFavStatus.class, obj.getClass())) {
            VodFavStatus other = (VodFavStatus)obj;
            if (this.userId != ((VodFavStatus)obj).userId) {
                return false;
            }

            if (!Intrinsics.areEqual(this.filmId, other.filmId)) {
                return false;
            }

            return this.filmType == other.filmType;
        } else {
            return false;
        }
    }

    // ========== Constructor ==========
    public VodFavStatus(int filmType, int displayPosition, long userId, String filmId) {
        // filmId must be non-null, because hashCode calls its hashCode.
        Intrinsics.checkNotNullParameter(filmId, "filmId");
        this.userId = userId;
        this.filmId = filmId;
        this.filmType = filmType;
        this.displayPosition = displayPosition;
    }

    public VodFavStatus(long userId, String filmId, int filmType) {
        // The three-argument form starts the display position at 0.
        this(filmType, 0, userId, filmId);
    }
}
