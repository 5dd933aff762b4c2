package com.calritor.tv.room.db

/**
 * Room type converter for list columns. A list is stored as one comma-separated string
 * (VodChannelInsertAdapter joins it) and split back here; NULL stays null.
 */
class Converters {
    fun stringToList(value: String?): List<String>? = value?.split(",")
}
