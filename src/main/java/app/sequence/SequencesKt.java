package app.sequence;

import androidx.appcompat.widget.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends LifecycleBase {

    /**
     * Drains the whole iterator eagerly, so an endless sequence never returns.
     */
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            arrayList.add(next);
        }
        return l_2.W(arrayList);
    }
}
