/*
 * Groups cast and crew entries as two lists of Credit.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class CombinedCredits(
    val cast: List<Credit>,
    val crew: List<Credit>
)
