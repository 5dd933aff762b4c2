package com.calritor.tv.room.data.model.live

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The portal's answer to set_last_id and set_fav: {"js": true}. */
@Keep
class LiveSetLastCh {
    @SerializedName("js")
    var result: Boolean = false
}
