/*
 * Holds one page of Credit results plus the paging totals.
 */
package com.calritor.tv.room.data.model.vod

import androidx.annotation.Keep

@Keep
data class SimilarRecommendList(
    var page: Int,
    var results: List<Credit>,
    var total_pages: Int,
    var total_results: Int
)
