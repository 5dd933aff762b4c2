package app.datasource

/** Body of the coroutine launched by createLink: resolves the link for the given request. */
internal suspend fun VodDataSource.createLinkContinuation(request: Any?, linkKey: String) {
    // request may be null; it is forwarded unchecked to fetchFilmDetails.
    fetchFilmDetails(request, linkKey)
}
