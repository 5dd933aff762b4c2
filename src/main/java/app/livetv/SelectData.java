/*
 * Value holder pairing an id with a selected flag, with equals, hashCode and toString all built
 * from both fields.
 */
package app.livetv;

import java.util.Objects;

public final class SelectData {
    public final boolean isSel;
    public final String id;

    public SelectData(String str, boolean z) {
        this.id = str;
        this.isSel = z;
    }

    @Override
    public String toString() {
        return "SelectData(id=" + this.id + ", isSel=" + this.isSel + ')';
    }

    @Override
    public int hashCode() {
        // Requires a non-null id, since id.hashCode() throws NullPointerException on null.
        // Example: id "a" (hash 97) with isSel true gives 97 * 31 + 1 = 3008.
        int hashCode = this.id.hashCode() * 31;
        int z = this.isSel ? 1 : 0;
        return hashCode + z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectData)) {
            return false;
        }
        SelectData selectData = (SelectData) obj;
        if (!Objects.equals(this.id, selectData.id)) {
            return false;
        }
        return this.isSel == selectData.isSel;
    }
}
