/*
 * Only "m3u8" selects M3U; "ts" and every other string select TS.
 */
package com.calritor.tv.room.data

val StreamTypeReader: (String) -> SettingDataSource.StreamType = {
    when (it) {
        "ts" -> SettingDataSource.StreamType.PREFER_STREAM_TYPE_TS
        "m3u8" -> SettingDataSource.StreamType.PREFER_STREAM_TYPE_M3U
        else -> SettingDataSource.StreamType.PREFER_STREAM_TYPE_TS
    }
}
