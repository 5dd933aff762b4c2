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

    public void setName(String name) {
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
