/*
 * Stores a FastKeyFunc as its label, for FastKeyFuncReader to parse.
 */
package com.calritor.tv.room.data

val FastKeyFuncWriter: (SettingDataSource.FastKeyFunc) -> String = { it.label }
