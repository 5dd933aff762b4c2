/*
 * Stores a PlayMode as its label, for PlayModeReader to parse.
 */
package com.calritor.tv.room.data

import com.calritor.tv.room.data.SettingDataSource.PlayMode

val PlayModeWriter: (PlayMode) -> String = { it.label }
