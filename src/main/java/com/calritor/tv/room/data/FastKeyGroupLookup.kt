/*
 * Returns the fast-key functions that can be chosen for a given group number, building a fresh
 * list on each call. Every list starts with FAST_KEY_UNDEFINE, so the "no function" choice is
 * always at position zero, and list order is the order the choices are offered in. Any number
 * other than 1, 2 or 3 falls through to the widest default list.
 */
package com.calritor.tv.room.data

val FastKeyGroupLookup: (Int) -> List<SettingDataSource.FastKeyFunc> = {
    when (it) {
        // Group 1 has no FAST_KEY_LIVE but, of the four lists, is the only one that offers
        // FAST_KEY_SORT.
        1 -> {
            listOf(
                SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE,
                SettingDataSource.FastKeyFunc.FAST_KEY_VOD,
                SettingDataSource.FastKeyFunc.FAST_KEY_SERIES,
                SettingDataSource.FastKeyFunc.FAST_KEY_RADIO,
                SettingDataSource.FastKeyFunc.FAST_KEY_PORTAL,
                SettingDataSource.FastKeyFunc.FAST_KEY_FAV,
                SettingDataSource.FastKeyFunc.FAST_KEY_GROUP,
                SettingDataSource.FastKeyFunc.FAST_KEY_EDIT,
                SettingDataSource.FastKeyFunc.FAST_KEY_SORT,
                SettingDataSource.FastKeyFunc.FAST_KEY_SEARCH
            )
        }

        // Group 2 is the only list with FAST_KEY_FILTER, and unlike group 1 it has FAST_KEY_LIVE
        // but no FAST_KEY_GROUP.
        2 -> {
            listOf(
                SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE,
                SettingDataSource.FastKeyFunc.FAST_KEY_LIVE,
                SettingDataSource.FastKeyFunc.FAST_KEY_VOD,
                SettingDataSource.FastKeyFunc.FAST_KEY_SERIES,
                SettingDataSource.FastKeyFunc.FAST_KEY_RADIO,
                SettingDataSource.FastKeyFunc.FAST_KEY_PORTAL,
                SettingDataSource.FastKeyFunc.FAST_KEY_FAV,
                SettingDataSource.FastKeyFunc.FAST_KEY_EDIT,
                SettingDataSource.FastKeyFunc.FAST_KEY_FILTER,
                SettingDataSource.FastKeyFunc.FAST_KEY_SEARCH
            )
        }

        // Group 3 is short and is the only one with the go-to-now and day plus/minus functions,
        // which FastKeyFuncReader cannot parse back.
        3 -> {
            listOf(
                SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE,
                SettingDataSource.FastKeyFunc.FAST_KEY_GO_TO_NOW,
                SettingDataSource.FastKeyFunc.FAST_KEY_GROUP,
                SettingDataSource.FastKeyFunc.FAST_KEY_DAY_PLUS,
                SettingDataSource.FastKeyFunc.FAST_KEY_DAY_SUB
            )
        }

        else -> {
            // The default list alone adds audio, subtitle, aspect, EPG and recall, so an unknown
            // group number still gets these playback-related functions.
            listOf(
                SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE,
                SettingDataSource.FastKeyFunc.FAST_KEY_LIVE,
                SettingDataSource.FastKeyFunc.FAST_KEY_VOD,
                SettingDataSource.FastKeyFunc.FAST_KEY_SERIES,
                SettingDataSource.FastKeyFunc.FAST_KEY_RADIO,
                SettingDataSource.FastKeyFunc.FAST_KEY_PORTAL,
                SettingDataSource.FastKeyFunc.FAST_KEY_GROUP,
                SettingDataSource.FastKeyFunc.FAST_KEY_AUDIO,
                SettingDataSource.FastKeyFunc.FAST_KEY_SUBTITLE,
                SettingDataSource.FastKeyFunc.FAST_KEY_ASPECT,
                SettingDataSource.FastKeyFunc.FAST_KEY_SEARCH,
                SettingDataSource.FastKeyFunc.FAST_KEY_EPG,
                SettingDataSource.FastKeyFunc.FAST_KEY_RECALL
            )
        }
    }
}
