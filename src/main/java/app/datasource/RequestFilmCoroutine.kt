/*
 * Forwards a film request's URL, page, title and the current value of the caller's shared page
 * counter to fetchChannelPage.
 */
package app.datasource

import com.calritor.tv.room.data.VodStalkerDataSource
import com.calritor.tv.room.network.HttpVod
import kotlin.jvm.internal.Ref

internal suspend inline fun VodStalkerDataSource.RequestFilmCoroutine(
        request: HttpVod.RequestParams,
        pageRequest: Ref.IntRef
) {
    // A null request.url throws NullPointerException here, before any fetch starts.
    fetchChannelPage(
            request.url!!,
            request.page,
            pageRequest.value,
            request.title
    )
}
