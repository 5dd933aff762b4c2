/*
 * Holds a key's code and which values, their key-down counterparts, and Alt, Ctrl and Shift flags.
 */
package com.calritor.tv.presenters.webview

import androidx.annotation.Keep

@Keep
data class KeyEventToJsData(
    val keyCode: Int,
    val which: Int,
    val keyCodeKeyDown: Int,
    val whichKeyDown: Int,
    val alt: Boolean,
    val ctrl: Boolean,
    val shift: Boolean,
) {
    companion object
}
