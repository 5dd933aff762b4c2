package app.datasource;

import kotlin.jvm.internal.Intrinsics;

public final class GenreChannelPosition {

    public String genreId;

    public String chnId;
    public int chPos;

    /**
     * The argument order is chPos, genreId, chnId, which differs from the field order.
     */
    public GenreChannelPosition(int i, String str, String str2) {
        this.chPos = i;
        genreId = str;
        chnId = str2;
    }

    public final void setChnId(String str) {
        this.chnId = str;
    }

    public final void setGenreId(String str) {
        this.genreId = str;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only for the exact same class with matching genreId, chnId and chPos.
        if (other == null || !Intrinsics.areEqual(GenreChannelPosition.class, other.getClass())) {
            return false;
        }
        GenreChannelPosition genreChannelPosition = (GenreChannelPosition) other;
        if (!Intrinsics.areEqual(this.genreId, genreChannelPosition.genreId)) {
            return false;
        }
        return Intrinsics.areEqual(this.chnId, genreChannelPosition.chnId) && this.chPos == genreChannelPosition.chPos;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals. A null genreId makes this throw.
        return this.chPos + (this.genreId.hashCode() * 31 + this.chnId.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "genreId: " + this.genreId + ", chnId:" + this.chnId + ", chPos:" + this.chPos;
    }
}
