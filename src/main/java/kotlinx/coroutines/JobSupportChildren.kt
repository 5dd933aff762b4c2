package kotlinx.coroutines

/**
 * Yields the children of [job]: the child of a single child handle state, or every child
 * handle found in the job's node list.
 */
internal suspend fun SequenceScope<o_2>.children(job: JobSupport) {
    val state = job.Q()
    if (state is n_2) {
        // A single-child state yields only that child.
        yield(state.g)
        return
    }
    if (state !is v0_2) {
        return
    }
    val list = state.m() ?: return
    // The walk starts after the list head and stops on returning to it; only n_2 nodes are
    // yielded.
    var node = list.q() as kotlinx.coroutines.internal.f_2
    while (node != list) {
        if (node is n_2) {
            yield(node.g)
        }
        node = node.r()
    }
}
