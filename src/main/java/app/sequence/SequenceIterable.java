package app.sequence;

import java.util.Iterator;

import markers.MappedMarker;

import text.TextSequence;

/**
 * Adapts a Sequence to Iterable for for-each loops. Re-iterating behaves as the wrapped sequence
 * does.
 */
public final class SequenceIterable implements Iterable<Object>, MappedMarker {

    public final Sequence sequence;

    public SequenceIterable(TextSequence textSequence) {
        this.sequence = textSequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
