/*
 * Holds a page of list items with a separate list of selected items, plus paging counters and
 * titles. Both lists are final and created once, so callers change their contents rather than
 * replacing them.
 */
package app.programs;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramList {
    public String name;
    public int pageCount;
    public final ArrayList selectedItems;
    public int totalPages;
    public int rowCount;
    public String title;
    public final ArrayList items;
    public String subtitle;
    public int columnCount;
    public int currentIndex;
    public int pageNumber;
    /** The category's alias (genre requests), the first item's offset and an extra text. */
    public String alias;
    public int offset;
    public String extra;

    public void setName(String name) {
        // Rejects null, keeping name non-null.
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    // ========== Constructor ==========
    public ProgramList() {
        this.name = "";
        this.items = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
    }
}
