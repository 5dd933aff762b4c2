/*
 * Stores a LockOpenTime as its label, for LockTimeoutReader to parse.
 */
package com.calritor.tv.room.data

val LockTimeoutWriter: (SettingDataSource.DeviceMac.LockOpenTime) -> String = { it.label }
