/*
 * Parses a stored fast-key setting string into a FastKeyFunc, and any unlisted string, including
 * an empty one, yields FAST_KEY_UNDEFINE. It is the reading half of the pair with
 * FastKeyFuncWriter, which stores each constant's label. A round trip therefore depends on those
 * labels matching the keys listed here.
 */
package com.calritor.tv.room.data

/**
 * No branch returns FAST_KEY_GO_TO_NOW, FAST_KEY_DAY_PLUS or FAST_KEY_DAY_SUB, so reading back any
 * stored string never yields them.
 */
val FastKeyFuncReader: (String) -> SettingDataSource.FastKeyFunc = {
    when (it) {
        "live" -> SettingDataSource.FastKeyFunc.FAST_KEY_LIVE
        "vod" -> SettingDataSource.FastKeyFunc.FAST_KEY_VOD
        "series" -> SettingDataSource.FastKeyFunc.FAST_KEY_SERIES
        "radio" -> SettingDataSource.FastKeyFunc.FAST_KEY_RADIO
        "portal" -> SettingDataSource.FastKeyFunc.FAST_KEY_PORTAL
        "live_vod" -> SettingDataSource.FastKeyFunc.FAST_KEY_TOGGLE_LIVE_VOD
        "audio" -> SettingDataSource.FastKeyFunc.FAST_KEY_AUDIO
        "subtitle" -> SettingDataSource.FastKeyFunc.FAST_KEY_SUBTITLE
        "aspect" -> SettingDataSource.FastKeyFunc.FAST_KEY_ASPECT
        "fav" -> SettingDataSource.FastKeyFunc.FAST_KEY_FAV
        "group" -> SettingDataSource.FastKeyFunc.FAST_KEY_GROUP
        "guide" -> SettingDataSource.FastKeyFunc.FAST_KEY_EPG
        "resolution" -> SettingDataSource.FastKeyFunc.FAST_KEY_RESOLUTION
        "edit" -> SettingDataSource.FastKeyFunc.FAST_KEY_EDIT
        "sort" -> SettingDataSource.FastKeyFunc.FAST_KEY_SORT
        "search" -> SettingDataSource.FastKeyFunc.FAST_KEY_SEARCH
        "filter" -> SettingDataSource.FastKeyFunc.FAST_KEY_FILTER
        "recall" -> SettingDataSource.FastKeyFunc.FAST_KEY_RECALL
        else -> SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE
    }
}
