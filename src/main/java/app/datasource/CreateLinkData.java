/*
 * Immutable value holding a play count, a required data object, an offset in milliseconds and an
 * optional extra object. Equality, hashing and the text form are all built from these four fields.
 */
package app.datasource;

import kotlin.jvm.internal.Intrinsics;

public final class CreateLinkData {
    public final long offsetMs;
    public final Object extData;

    public final int playCount;

    public final Object data;

    /**
     * Short form of the constructor: offsetMs defaults to 0 and extData to null.
     */
    public CreateLinkData(int playCount, Object data) {

        this(playCount, data, 0L, null);

    }

    public CreateLinkData(int playCount, Object data, long offsetMs, Object extData) {

        // A null data argument throws here, before any field is set; extData has no such check and
        // may be null.
        Intrinsics.checkNotNullParameter(data, "data");
        this.playCount = playCount;

        this.data = data;

        this.offsetMs = offsetMs;
        this.extData = extData;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateLinkData)) {
            return false;
        }
        CreateLinkData other = (CreateLinkData) obj;
        // playCount and offsetMs are compared by value, and data and extData with null-tolerant
        // equality, so two instances that both have a null extData are equal on that field.
        int otherPlayCount = other.playCount;
        if (this.playCount != otherPlayCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, other.data)) {
            return false;
        }
        long offset = this.offsetMs;
        long otherOffset = other.offsetMs;
        if (offset != otherOffset) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extData, other.extData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {

        // Folds the fields with multiplier 31 in the same order equals compares them, and a null
        // extData adds 0. Example: playCount 2, a data hash of 5, offset 0 and null extData give
        // ((2*31+5)*31+0)*31+0 = 64387.
        int result = Integer.hashCode(this.playCount);
        int result2 = (result * 31) + this.data.hashCode();
        int result3 = (result2 * 31) + Long.hashCode(this.offsetMs);
        Object obj = this.extData;
        return (result3 * 31) + (obj == null ? 0 : obj.hashCode());
    }

    @Override
    public final String toString() {

        return "CreateLinkData(playCount=" + this.playCount + ", data=" + this.data + ", offsetMs=" + this.offsetMs + ", extData=" + this.extData + ")";
    }
}
