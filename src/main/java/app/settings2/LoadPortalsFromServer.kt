package app.settings2

/**
 * Loads the server list, for [username] if given, and publishes it (an empty list when there is none).
 */

suspend fun UserViewModel2.loadPortalsFromServer(username: String?, req: String?) {
    // Without a username, queryServers is used and req is ignored.
    val servers = if (username == null) repository.serverRepository.queryServers() else repository.serverRepository.fetchServers(username, req)
    serverListData.postValue(servers ?: emptyList())
}
