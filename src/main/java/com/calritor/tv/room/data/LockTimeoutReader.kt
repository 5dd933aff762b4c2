/*
 * Parses a stored lock-timeout string into a LockOpenTime, where "One Time" maps to the
 * zero-minute constant. Any unrecognized string, including an empty one, falls back to five
 * minutes rather than to zero. It pairs with LockTimeoutWriter.
 */
package com.calritor.tv.room.data

val LockTimeoutReader: (String) -> SettingDataSource.DeviceMac.LockOpenTime = {
    when (it) {
        "One Time" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_0MIN
        "5 Mins" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_5MIN
        "10 Mins" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_10MIN
        "15 Mins" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_15MIN
        "30 Mins" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_30MIN
        "60 Mins" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_60MIN
        "120 Mins" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_120MIN
        "Forever" -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_FEVER
        else -> SettingDataSource.DeviceMac.LockOpenTime.LOCK_OPEN_5MIN
    }
}
