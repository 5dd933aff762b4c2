package app.sequence;

import app.coroutines.Continuation;

import kotlinx.coroutines.o_2;

/**
 * Subclasses supply collect, which receives a collector and a Continuation.
 */
public abstract class AbstractCollector<T> {
    public abstract void collect(o_2 collector, Continuation continuation);
}
