/*
 * Runs a block under a time limit and returns null when that limit is what ended it.
 * withTimeoutOrNull builds the timeout coroutine inside suspendCoroutineUninterceptedOrReturn and
 * hands it to a. a schedules the cancellation through the context's interceptor, or f0_2.a when
 * there is none, then starts the block undispatched and turns an immediate result into a value or
 * COROUTINE_SUSPENDED. Only a v1_2 that carries this same coroutine becomes null; any other
 * exception propagates.
 */
package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.jsbridge.ChecksumUtil

public suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend c0_2.() -> T): T? {
    // A zero or negative limit returns null without ever running block.
    if (timeMillis <= 0L) return null

    var coroutine: w1_2<T?, T>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = w1_2(timeMillis, uCont)
            // It is kept outside the lambda so the catch can compare the exception's coroutine by
            // identity with this one.
            coroutine = timeoutCoroutine
            a(timeoutCoroutine, block)
        }
    } catch (e: v1_2) {
        // Return null if it's our exception, otherwise propagate it upstream
        if (e.c === coroutine) {
            return null
        }
        throw e
    }
}

public fun <U, T: U> a(
    coroutine: w1_2<U, in T>,
    block: suspend c0_2.() -> T
): Any? {
    // schedule cancellation of this coroutine on time
    val delay = coroutine.e.context[ContinuationInterceptor] as? i0_2 ?: f0_2.a
    coroutine.s(o0_2(0, delay.g(coroutine.f, coroutine, coroutine.d)))
    // start the block undispatched in this coroutine
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as (c0_2, Continuation<T>) -> Any?).invoke(coroutine, coroutine)
    } catch (e: Throwable) {
        // A throw from the block is wrapped as a v_2, so it passes through W like any other result
        // instead of escaping.
        v_2(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.W(result)
    if (state === ChecksumUtil.PENDING) return COROUTINE_SUSPENDED
    if (state is v_2) {
        val cause = state.a
        // Rethrow anything but this coroutine's own timeout
        if (cause !is v1_2 || cause.c !== coroutine) throw cause
        // Even for its own timeout, an exception the block itself threw still wins over returning
        // its plain result.
        if (result is v_2) throw result.a
        return result
    }
    return ChecksumUtil.unbox(state)
}
