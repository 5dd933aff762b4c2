/*
 * Holds one category entry parsed by Gson from "category_id", "category_name" and "parent_id"; the
 * String id is the value the channel classes in this package keep in their own categoryId fields.
 */
package com.calritor.tv.room.data.model.xtream;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Category {
    // [ Data Members ]

    @SerializedName(value = "category_id")
    private String id;

    @SerializedName(value = "category_name")
    private String title;

    /**
     * This field is primitive, so a missing "parent_id" reads as 0 rather than null.
     */
    @SerializedName(value = "parent_id")
    private int parentId;

    // [ Functions ]

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getParentId() {
        return this.parentId;
    }

    // [ Functions ]

    public final void setId(String id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
