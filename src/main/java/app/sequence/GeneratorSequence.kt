package app.sequence

import java.util.NoSuchElementException

/**
 * A sequence whose first value comes from [seed] and each further value from [nextFunction]
 * applied to the previous value. The sequence ends at the first null value.
 *
 * The sequence restarts its evaluation from the beginning if it is iterated again.
 */
public class GeneratorSequence<T>(seedFunction: () -> Any?) : Sequence<T> {
    @Suppress("UNCHECKED_CAST")
    val seed: () -> T? = seedFunction as () -> T?

    // The next-value function is always MatchResult::next.
    @Suppress("UNCHECKED_CAST")
    val nextFunction: (T) -> T? = MatchResult::next as (T) -> T?

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // Each iterator() call starts with fresh state, so seed runs again on every new iteration.
        var nextValue: T? = null
        var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

        private fun calcNext() {
            // Only the first computation calls seed; after that nextValue holds the last returned
            // non-null value, so the !! cannot fail.
            nextValue = if (nextState == -2) seed() else nextFunction(nextValue!!)
            nextState = if (nextValue == null) 0 else 1
        }

        override fun next(): T {
            // A value is computed only while the state is negative, so calling hasNext first and
            // then next does not skip a value.
            if (nextState < 0)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()

            @Suppress("UNCHECKED_CAST")
            val result = nextValue as T
            nextState = -1 // calculate next next value
            return result
        }

        override fun hasNext(): Boolean {
            // Repeated hasNext calls compute at most one value and never advance the sequence.
            if (nextState < 0)
                calcNext()

            return nextState == 1
        }
    }
}
