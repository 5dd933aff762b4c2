/*
 * Implements a coroutine context as a left-leaning chain: each node holds one element plus a left
 * context, and walks stop at the first left that is not a node. Lookups scan from the outermost
 * node leftwards, fold visits the leftmost element first, and minusKey rebuilds only the nodes in
 * front of the removed key.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    @JvmField val element: CoroutineContext.Element,
    @JvmField val left: CoroutineContext,
) : CoroutineContext, Serializable {

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var current: CombinedContext = this
        while (true) {
            // An element in an outer node wins over the same key further left.
            current.element[key]?.let { return it }
            val next = current.left
            if (next !is CombinedContext) return next[key]
            current = next
        }
    }

    /**
     * Recursing into left first passes elements leftmost first: for node(B, A) the operation gets
     * A, then B.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = when {
        element[key] != null -> left
        else -> {
            val newLeft = left.minusKey(key)
            when {
                // An unchanged context is returned as the same instance, so callers can test it by
                // identity.
                newLeft === left -> this
                // A node left with only its own element collapses to that element.
                newLeft === EmptyCoroutineContext -> element
                else -> CombinedContext(element, newLeft)
            }
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Both contexts must hold the same number of elements
        var size1 = 2
        var combinedOther: CombinedContext = other
        var otherLeft: CoroutineContext = combinedOther
        while (true) {
            if (otherLeft !is CombinedContext) break
            size1++
            combinedOther = otherLeft
            otherLeft = combinedOther.left
        }

        var size2 = 2
        var combined = this
        var left: CoroutineContext = combined
        while (true) {
            if (left !is CombinedContext) break
            size2++
            combined = left
            left = combined.left
        }

        if (size2 != size1) return false

        // Every element of this context must be found in the other one
        var current: CombinedContext = this
        // Matching by key rather than by position makes chains with the same elements in another
        // order compare equal.
        while (true) {
            val currentElement = current.element
            if (other[currentElement.key] != currentElement) return false
            val nextLeft = current.left
            if (nextLeft !is CombinedContext) {
                val lastElement = nextLeft as CoroutineContext.Element
                return other[lastElement.key] == lastElement
            }
            current = nextLeft
        }
    }

    /**
     * Elements are listed leftmost first, e.g. [A, B].
     */
    override fun toString(): String =
        "[" +
            fold("") { acc, element ->
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            } +
            "]"
}
