package app.sequence;

import androidx.lifecycle.z_2;

/**
 * Adds no members of its own, and SequencesKt extends it.
 */
public class LifecycleBase extends z_2 {}
