package com.calritor.tv.room.data.model.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The portal's answer to do_auth: {"js": true} when the login and password are accepted. */
@Keep
class AuthInfo {
    @SerializedName("js")
    var result: Boolean = false
}
