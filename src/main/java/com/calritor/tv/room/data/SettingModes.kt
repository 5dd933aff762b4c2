package com.calritor.tv.room.data

/**
 * The EPG operate mode (settings "20007"). The minified build kept it as an int: mode = ordinal + 1,
 * and 0 stands for none. The label is the option text; the name is what the preference stores.
 */
enum class EpgOperateMode(val label: String) {
    EPG_OPERATE_MODE_LIVE("Exit key to live play"),
    EPG_OPERATE_MODE_LIVE_LIST("Exit key to live play and show EpgList select");

    companion object {
        @JvmStatic fun label(mode: Int): String = values()[mode - 1].label
        @JvmStatic fun nameOf(mode: Int): String = values()[mode - 1].name
        /** 0 for a name that is no mode. */
        @JvmStatic fun of(name: String): Int = values().firstOrNull { it.name == name }?.let { it.ordinal + 1 } ?: 0
    }
}

/**
 * The default Stalker engine (settings "20015"): 1 talks to the portal's API, 2 opens the portal
 * page in a web view. Kept as an int in the same way as EpgOperateMode.
 */
enum class StalkerEngine(val label: String) {
    STALKER_ENGINE_API("Portal API"),
    STALKER_ENGINE_WEB("Web Browse");

    companion object {
        @JvmStatic fun label(engine: Int): String = values()[engine - 1].label
        @JvmStatic fun nameOf(engine: Int): String = values()[engine - 1].name
        /** 0 for a name that is no engine. */
        @JvmStatic fun of(name: String): Int = values().firstOrNull { it.name == name }?.let { it.ordinal + 1 } ?: 0
    }
}
