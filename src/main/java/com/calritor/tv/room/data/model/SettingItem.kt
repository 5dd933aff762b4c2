/*
 * Holds one mutable key-value setting with a force flag.
 */
package com.calritor.tv.room.data.model

import androidx.annotation.Keep

@Keep
data class SettingItem(var force: Boolean,var key:String,var value:String)
