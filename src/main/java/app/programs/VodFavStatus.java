package app.programs;

import androidx.appcompat.widget.x0_2;

import a0.HashHelper;
import j4.Intrinsics;

public final class VodFavStatus {
    public final String filmId;
    public final long userId;
    public int displayPosition;
    public final int filmType;

    @Override
    public String toString() {
        return x0_2.i(new StringBuilder("VodFavStatusEntity(userId=").append(this.userId).append(", filmId=").append(this.filmId)
                .append(", filmType=").append(this.filmType).append(", displayPosition="), this.displayPosition, ')');
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.userId) * 31;
        result = HashHelper.combineString(this.filmId, result, 31);
        result = HashHelper.combineInt(this.filmType, result, 31);
        return Integer.hashCode(this.displayPosition) + result;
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
        Intrinsics.checkNotNullParameter(filmId, "filmId");
        this.userId = userId;
        this.filmId = filmId;
        this.filmType = filmType;
        this.displayPosition = displayPosition;
    }

    public VodFavStatus(long userId, String filmId, int filmType) {
        this(filmType, 0, userId, filmId);
    }
}
