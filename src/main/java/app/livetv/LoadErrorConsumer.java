/*
 * Handles a failed guide load as an Rx error consumer: it sets the fragment's isNotified flag, as
 * a successful load does, and logs the throwable.
 */
package app.livetv;

import android.util.Log;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LoadErrorConsumer<T> implements Consumer<Object> {
    public final CyneRenFragment fragment;

    public LoadErrorConsumer(CyneRenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        this.fragment.isNotified = true;
        Log.e("i2.e", "Unable to load example data!", th);
    }
}
