package app.programs;

import androidx.appcompat.widget.x0_2;

import a0.HashHelper;
import j4.Intrinsics;

public final class RadioPlayStatus {
    public final String genreId;
    public final long userId;
    public final int status;
    public final String channelId;

    @Override
    public String toString() {
        return x0_2.i(new StringBuilder("RadioPlayStatusEntity(userId=").append(this.userId).append(", genreId=").append(this.genreId)
                .append("").append(this.channelId).append(""), this.status, ')');
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.userId) * 31;
        result = HashHelper.combineString(this.genreId, result, 31);
        result = HashHelper.combineString(this.channelId, result, 31);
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
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        Intrinsics.checkNotNullParameter(channelId, "");
        this.userId = userId;
        this.genreId = genreId;
        this.channelId = channelId;
        this.status = status;
    }
}
