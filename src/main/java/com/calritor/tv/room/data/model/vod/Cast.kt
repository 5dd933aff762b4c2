/*
 * Gson model of one cast member, with the JSON keys cast_id and profile_path mapped to camelCase
 * names.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * known_for_department keeps its JSON name, so Gson matches it without an annotation.
 */
@Keep
data class Cast(
    var id:Int,
    @SerializedName("cast_id")
    var castId:Int,
    var character: String,
    var name: String,
    var order: Int,
    var popularity: Double,
    @SerializedName("profile_path")
    var profilePath: String?,
    var known_for_department:String
) {
    // Uses Object's default string instead of the generated data-class form
    override fun toString(): String {
        return super.toString()
    }
}
