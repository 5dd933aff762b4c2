/*
 * Describes one file entry with its CD number, id and name, filled by Gson from snake_case keys,
 * with null for any absent key.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class File(
    @SerializedName("cd_number")
    val cdNumber: Int?,
    @SerializedName("file_id")
    val fileId: Int?,
    @SerializedName("file_name")
    val fileName: String?
)
