package retrofit.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends and rethrows the exception from a dispatched resume, so it is never thrown synchronously.
suspend fun suspendAndThrow(d: Exception): Nothing = suspendCoroutineUninterceptedOrReturn { continuation ->
    Dispatchers.Default.dispatch(continuation.context, Runnable {
        continuation.intercepted().resumeWithException(d)
    })
    // Returning the marker makes the caller suspend, so the exception arrives only through the
    // dispatched resume.
    COROUTINE_SUSPENDED
}
