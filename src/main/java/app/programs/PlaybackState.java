/*
 * Holds a list entry's paging and display state. Six fields travel through Parcel in one fixed
 * order and are read back by the creator, while all others return at their defaults. Equality and
 * hash both use deepId only, so they agree when entries sit in hash collections.
 */
package app.programs;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackState implements Parcelable {
    public int totalCount;
    public long timestamp;
    public int filmType;
    public boolean isPinned;
    public String genreName;
    public int rank;
    public int position;
    public boolean isHidden;
    public boolean isLive;
    public String deepId;
    public long userId;
    public boolean isFavorite;
    public int pageIndex;
    /** Not stored: the number of stations the portal reports for the genre, and its tick in the lists. */
    public int total;
    public boolean isChecked;

    /**
     * Parcelable requires this static CREATOR to rebuild instances.
     */
    public static final PlaybackStateCreator CREATOR = new PlaybackStateCreator();

    // ========== PlaybackStateCreator ==========
    public static final class PlaybackStateCreator implements Creator<PlaybackState> {
        @Override
        public PlaybackState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            PlaybackState state = new PlaybackState();
            // Read order mirrors writeToParcel: userId, filmType, position, deepId, pageIndex,
            // totalCount. genreName, total and the flags are not carried.
            state.userId = parcel.readLong();
            state.filmType = parcel.readInt();
            state.position = parcel.readInt();
            state.deepId = parcel.readString();
            state.pageIndex = parcel.readInt();
            state.totalCount = parcel.readInt();
            return state;
        }

        @Override
        public PlaybackState[] newArray(int size) {
            return new PlaybackState[size];
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !Intrinsics.areEqual(PlaybackState.class, obj.getClass())) {
            return false;
        } else {
            // Matches deepId case-sensitively. Two nulls are equal, which fits hashCode returning
            // 0 for a null id.
            return kotlin.text.StringsKt.equals(this.deepId, ((PlaybackState)obj).deepId, false);
        }
    }

    @Override
    public int hashCode() {
        return this.deepId != null ? this.deepId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.userId);
        parcel.writeInt(this.filmType);
        parcel.writeInt(this.position);
        parcel.writeString(this.deepId);
        parcel.writeInt(this.pageIndex);
        parcel.writeInt(this.totalCount);
    }

    // ========== Constructor ==========
    public PlaybackState() {
        // genreName starts empty, and deepId stays null until set or read from a parcel.
        this.genreName = "";
    }
}
