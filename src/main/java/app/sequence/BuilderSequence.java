package app.sequence;

import androidx.appcompat.widget.l_2;

import functions.Function2;

import intrinsics.KotlinIntrinsics;

import java.util.Iterator;

import kotlinx.coroutines.h1_2;

public final class BuilderSequence implements Sequence<Object> {
    public final Function2 block;

    public BuilderSequence(h1_2 block) {
        this.block = block;
    }

    /**
     * Each call builds a fresh BuilderIterator, so block starts over for every iteration. nextStep
     * is set before returning so the first step can run.
     */
    @Override
    public final Iterator<Object> iterator() {
        Function2 function2 = this.block;
        KotlinIntrinsics.checkParameterNotNull(function2, "block");
        BuilderIterator builderIterator = new BuilderIterator<>();
        builderIterator.nextStep = l_2.y(builderIterator, builderIterator, function2);
        return builderIterator;
    }
}
