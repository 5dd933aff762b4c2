package app.filebrowser;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Pushes each new image list into the adapter's list differ.
 */
public final class ImagesObserver extends Lambda implements Function1 {

    public final ChangeIconFragment.ImageAdapter adapter;

    public ImagesObserver(ChangeIconFragment.ImageAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object o) {
        List list = (List) o;
        // Passing the same list instance again does nothing, so changes must arrive as a new list
        // object. A null list removes every row; otherwise the difference is computed in the
        // background.
        adapter.submitList(list);
        return Unit.INSTANCE;
    }
}
