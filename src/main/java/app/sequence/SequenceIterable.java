/*
 * Adapts a Kotlin Sequence to java.lang.Iterable so it can drive for-each loops; each iterator()
 * call asks the sequence again, so repeat passes behave as the sequence does.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable<Object>, KMappedMarker {

    public final Sequence sequence;

    public SequenceIterable(Sequence textSequence) {
        this.sequence = textSequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
