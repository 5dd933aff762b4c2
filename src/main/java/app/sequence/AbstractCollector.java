/*
 * Declares one abstract collect method taking a FlowCollector and a coroutine Continuation.
 */
package app.sequence;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class AbstractCollector<T> {
    public abstract void collect(FlowCollector collector, Continuation continuation);
}
