/*
 * Routes an EPG query to one of the data source's two channels. Live queries go to the past-day
 * range and other queries to the future-day range. For live queries, only day requests go on to
 * the shared sends below. A short request is sent once to the past-day range, and any other type
 * is dropped.
 */
package app.datasource

import kotlin.jvm.internal.Ref

suspend fun EpgFetchCoroutine(
    isLive: Boolean,
    request: com.calritor.tv.room.network.EpgRepository.EpgQueryParams,
    sendRequest: Ref.BooleanRef,
    dataSource: com.calritor.tv.room.data.EpgDataSource,
    firstExtraRequest: Ref.ObjectRef<com.calritor.tv.room.network.EpgRepository.EpgQueryParams>,
    secondExtraRequest: Ref.ObjectRef<com.calritor.tv.room.network.EpgRepository.EpgQueryParams>
) {
    if(isLive){
        // Maps the request type to 1 for day requests, 2 for short requests and 0 for anything
        // else.
        val todayNap = when (request.type) {
            com.calritor.tv.room.network.EpgRepository.EpgRequestType.REQ_EPG_DAY -> 1
            com.calritor.tv.room.network.EpgRepository.EpgRequestType.REQ_EPG_SHORT -> 2
            else -> 0
        }

        if(todayNap == 1){
            // continues with the shared sends below
        }
        else {
            if(todayNap == 2) {
                dataSource.pastDayRange.send(request)
            }
            return
        }
    }
    // The main request, sent only when sendRequest is set, and each non-null extra request all go
    // to this one channel in that order.
    val sendFlow = if(isLive){
        dataSource.pastDayRange
    }
    else
        dataSource.futureDayRange

    if(sendRequest.element)
        sendFlow.send(request)

    firstExtraRequest.element?.let { sendFlow.send(it) }
    secondExtraRequest.element?.let { sendFlow.send(it) }
}
