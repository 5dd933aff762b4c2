/*
 * Wraps a handler over one VodSearchFragment.SearchTmdbData item as a Kotlin one-argument
 * function, so it can be passed wherever a Function1 is expected.
 */
package app.vod;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppChangeItemHandler extends Lambda
        implements Function1 {
    public AppChangeItemHandler(VodSearchFragment vodSearchFragment) {
        super(1);
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // A null item fails here, before the cast can run.
        Intrinsics.checkNotNullParameter(obj, "it");
        VodSearchFragment.SearchTmdbData data = (VodSearchFragment.SearchTmdbData) obj;
        throw null;
    }
}
