/*
 * Holds a genre entry with its list and smart-genre settings. Six fields cross process boundaries
 * through Parcel, written and read in the same fixed order, and the rest come back at their
 * defaults. serializeSmartGenres packs the smart-genre fields into one JSON string, and
 * restoreSmartGenres unpacks it. Equality depends on deepId alone.
 */
package app.programs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class GenreSelection implements Parcelable {
    public String smartGenreJson;
    public final ArrayList<String> smartGenreIds;
    public int totalCount;
    public int sortOrder;
    public String genreName;
    public boolean isHidden;
    public int smartGenrePosition;
    public boolean isSmartGenre;
    public long timestamp;
    public boolean isLive;
    public long userId;
    public boolean isPinned;
    public boolean isFavorite;
    public String smartGenreId;
    public String deepId;
    public int position;
    public int rank;
    public int pageIndex;
    public boolean isSelected;
    public boolean isSmartGenreChild;

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final GenreSelectionCreator CREATOR = new GenreSelectionCreator();

    public static final class GenreSelectionCreator implements Creator<GenreSelection> {
        @Override
        public GenreSelection createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            GenreSelection selection = new GenreSelection();
            // Reads must follow writeToParcel's order exactly: long, int, int, string, int, int.
            // Reordering either side shifts every later value.
            selection.userId = parcel.readLong();
            selection.sortOrder = parcel.readInt();
            selection.position = parcel.readInt();
            selection.deepId = parcel.readString();
            selection.pageIndex = parcel.readInt();
            selection.totalCount = parcel.readInt();
            return selection;
        }

        @Override
        public GenreSelection[] newArray(int size) {
            return new GenreSelection[size];
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !Intrinsics.areEqual(GenreSelection.class, obj.getClass())) {
            return false;
        } else {
            // Compares deepId case-sensitively. Two null ids count as equal, and no other field
            // matters.
            return kotlin.text.StringsKt.equals(this.deepId, ((GenreSelection)obj).deepId, false);
        }
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.userId);
        parcel.writeInt(this.sortOrder);
        parcel.writeInt(this.position);
        parcel.writeString(this.deepId);
        parcel.writeInt(this.pageIndex);
        parcel.writeInt(this.totalCount);
    }

    public void serializeSmartGenres() {
        HashMap<String, String> map = new HashMap<>();
        // Boolean flags are stored as "1" only when true and are left out otherwise.
        if (this.isSmartGenre) {
            map.put("isSmartGenre", "1");
        }

        map.put("smartGenrePosition", String.valueOf(this.smartGenrePosition));
        // Ids are joined by commas, so ["a","b"] becomes "a,b". An id holding a comma would be
        // split apart on restore.
        map.put("smartGenreIds", String.join(",", this.smartGenreIds));
        if (this.isSmartGenreChild) {
            map.put("isSmartGenreChild", "1");
        }

        map.put("smartGenreId", this.smartGenreId);
        // Replaces any earlier JSON, and restoreSmartGenres reads this string back.
        this.smartGenreJson = new Gson().toJson(map);
    }

    public void restoreSmartGenres() {
        String json = this.smartGenreJson;
        // With no JSON stored, nothing changes. A key missing from the map leaves its field as it
        // is, so an absent flag does not reset it to false.
        if (json != null) {
            Type type = new GenreMapType().getType();
            HashMap<String, String> map = (HashMap)(new Gson()).fromJson(json, type);
            Intrinsics.checkNotNullExpressionValue(map, "map");

            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = (String)entry.getValue();
                // Switches on the key's hash first, then confirms with equals because different
                // strings can share a hash. Unknown keys fall through and are ignored.
                switch (((String)entry.getKey()).hashCode()) {
                    case -520463371: {
                        if (((String)entry.getKey()).equals("smartGenreId")) {
                            if (value == null) {
                                value = "";
                            }

                            this.smartGenreId = value;
                        }
                        break;
                    }
                    case 342799876: {
                        if (((String)entry.getKey()).equals("isSmartGenre")) {
                            this.isSmartGenre = Intrinsics.areEqual(value, "1");
                        }
                        break;
                    }
                    case 472439939: {
                        if (((String)entry.getKey()).equals("smartGenrePosition")) {
                            // A non-numeric value makes Integer.parseInt throw
                            // NumberFormatException, and a null value gives -1.
                            this.smartGenrePosition = value == null ? -1 : Integer.parseInt(value);
                        }
                        break;
                    }
                    case 487027064: {
                        if (((String)entry.getKey()).equals("isSmartGenreChild")) {
                            this.isSmartGenreChild = Intrinsics.areEqual(value, "1");
                        }
                        break;
                    }
                    case 1045504798: {
                        if (((String)entry.getKey()).equals("smartGenreIds") && value != null) {
                            // Limit 0 splits at every comma. The parts are appended to whatever
                            // the list already holds, and an empty string yields one empty entry.
                            List parts = kotlin.text.StringsKt.split(value, new String[] { "," }, false, 0);
                            this.smartGenreIds.addAll(parts);
                        }
                    }
                }
            }
        }
    }

    public void setGenreName(String name) {
        // Rejects null, keeping genreName non-null as the constructor set it.
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.genreName = name;
    }

    // ========== Constructor ==========
    public GenreSelection() {
        this.genreName = "";
        this.smartGenreId = "";
        this.smartGenreIds = new ArrayList<>();
    }
}
