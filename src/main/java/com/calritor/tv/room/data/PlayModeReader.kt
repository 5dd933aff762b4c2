/*
 * Any string other than "Trailer" or "Picture", including an empty one, yields PLAY_MODE_FILM.
 */
package com.calritor.tv.room.data

import com.calritor.tv.room.data.SettingDataSource.PlayMode

val PlayModeReader: (String) -> PlayMode = {
    when (it) {
        "Trailer" -> PlayMode.PLAY_MODE_TRAILER
        "Picture" -> PlayMode.PLAY_MODE_IMAGE
        else -> PlayMode.PLAY_MODE_FILM
    }
}
