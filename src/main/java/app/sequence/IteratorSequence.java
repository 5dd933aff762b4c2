/*
 * Wraps one existing iterator as a Sequence; iterator() returns that same object on every call, so
 * only the first traversal sees any elements.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence implements Sequence<Object> {
    public final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterator;
    }
}
