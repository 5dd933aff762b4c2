package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class BuilderSequence implements Sequence<Object> {
    public final Function2 block;

    public BuilderSequence(Function2 block) {
        this.block = block;
    }

    /**
     * Each call builds a fresh iterator, so block starts over for every iteration.
     */
    @Override
    public final Iterator<Object> iterator() {
        Function2 function2 = this.block;
        Intrinsics.checkNotNullParameter(function2, "block");
        return SequencesKt.iterator(function2);
    }
}
