/*
 * Wraps a list of translations and filters it by language code.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class Translations(var translations: List<Translation> = emptyList()) {
    /**
     * Returns a new list of the entries whose iso_639_1 exactly equals language, in their original
     * order, or an empty list when nothing matches.
     */
    fun getTranslation(language: String): List<Translation> {
        val arrayList = ArrayList<Translation>()
        val it = translations.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (next.iso_639_1 == language) {
                arrayList.add(next)
            }
        }
        return arrayList
    }
}
