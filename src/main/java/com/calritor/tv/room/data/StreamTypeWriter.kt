/*
 * Writes StreamType's value, not its label, for StreamTypeReader to parse back.
 */
package com.calritor.tv.room.data

val StreamTypeWriter: (SettingDataSource.StreamType) -> String = { it.value }
