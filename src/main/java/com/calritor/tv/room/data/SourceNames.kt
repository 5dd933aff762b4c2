package com.calritor.tv.room.data

/** Names of the EPG sources that are not a portal's own. */
object SourceNames {
    /** The XMLTV source of the M3U playlist (its url-tvg); empty while the playlist names none. */
    @JvmField
    var ARCHIVE_EPG = ""
}
