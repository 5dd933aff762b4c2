/*
 * Drains a sequence into a list: toList reads every element into an ArrayList, then passes it to
 * the Kotlin stdlib toList, which returns a read-only list.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SequencesKt extends LifecycleBase {

    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            arrayList.add(next);
        }
        return CollectionsKt.toList(arrayList);
    }
}
