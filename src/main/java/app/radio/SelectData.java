/*
 * Immutable pair of an id and a selected flag with value equality: two instances are equal only
 * when both the id and the flag match.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;

public final class SelectData {
    public final String id;
    public final boolean isSel;

    public SelectData(String id, boolean isSel) {
        // The id must not be null; the check throws otherwise.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.isSel = isSel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectData)) {
            return false;
        }
        SelectData selectData = (SelectData) obj;
        if (!Intrinsics.areEqual(this.id, selectData.id)) {
            return false;
        }
        return this.isSel == selectData.isSel;
    }

    @Override
    public final int hashCode() {
        // Adds 1 for selected and 0 otherwise to the id hash times 31. For id "a" (hash 97) that
        // gives 3007 when unselected and 3008 when selected.
        int hashCode = this.id.hashCode() * 31;
        boolean isSel = this.isSel;
        int selHash = isSel ? 1 : 0;
        return hashCode + selHash;
    }

    @Override
    public final String toString() {
        return "SelectData(id=" + this.id + ", isSel=" + this.isSel + ')';
    }
}
