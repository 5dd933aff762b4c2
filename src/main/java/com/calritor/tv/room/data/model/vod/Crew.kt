package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

/**
 * A crew member; known_for_department (e.g. "Directing") binds by property name.
 */
@Keep
data class Crew(
    val name: String?,
    val known_for_department: String?
)
