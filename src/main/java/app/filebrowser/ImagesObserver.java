package app.filebrowser;

import androidx.recyclerview.widget.t_2;

import java.util.Collections;
import java.util.List;

/**
 * Pushes each new image list into the adapter's list differ.
 */
public final class ImagesObserver extends j4.j implements i4.l_2 {

    public final ChangeIconFragment.ImageAdapter adapter;

    public ImagesObserver(ChangeIconFragment.ImageAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Object l(Object o) {
        List list = (List) o;
        androidx.recyclerview.widget.e_2 differ = adapter.c;
        int generation = ++differ.g;
        List previousList = differ.e;
        // Passing the same list instance again does nothing, so changes must arrive as a new list
        // object.
        if (list != previousList) {
            List previousReadOnlyList = differ.f;
            t_2 updateCallback = differ.a;
            if (list == null) {
                // A null list removes every row previously shown.
                int size = previousList.size();
                differ.e = null;
                differ.f = Collections.emptyList();
                updateCallback.a(0, size);
                differ.a(previousReadOnlyList, null);
            } else if (previousList != null) {
                // Both lists present: compute the difference in the background
                differ.b.a.execute(new androidx.recyclerview.widget.d_2(differ, previousList, list, generation));
            } else {
                // With no previous list, every row is reported as inserted and no diff runs.
                differ.e = list;
                differ.f = Collections.unmodifiableList(list);
                updateCallback.c(0, list.size());
                differ.a(previousReadOnlyList, null);
            }
        }
        return z3.f_2.a;
    }
}
