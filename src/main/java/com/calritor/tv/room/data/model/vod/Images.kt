/*
 * Carries the list of Profile image entries read from the profiles key.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class Images(
    val profiles: List<Profile>
)
