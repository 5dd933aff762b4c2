/*
 * Starts a session request on the given data source with the supplied parameters.
 */
package app.datasource

import kotlinx.coroutines.CoroutineScope

suspend fun doLoginCoroutine(
    scope: CoroutineScope,
    dataSource: BaseStateViewModel,
    map: HashMap<String, String>,
) {
    dataSource.requestSession(scope, map)
}
