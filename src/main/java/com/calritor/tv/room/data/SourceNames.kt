package com.calritor.tv.room.data

/** Names of the EPG sources that are not a portal's own. */
object SourceNames {
    /** The XMLTV source of the M3U playlist (its url-tvg); empty while the playlist names none. */
    @JvmField
    var ARCHIVE_EPG = ""

    /** The account's external EPG (its form's user.epg), which replaces its own XMLTV source; empty: none. */
    @JvmField
    var EXTERNAL_EPG = ""
}
