/*
 * Empty base class with no members; SequencesKt extends it.
 */
package app.sequence;

public class LifecycleBase {}
