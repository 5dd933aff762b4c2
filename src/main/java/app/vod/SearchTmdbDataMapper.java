/*
 * One-argument lambda for SearchTmdbData items. The constructor ignores its fragment argument, and
 * invoke rejects a null argument and then casts it to SearchTmdbData.
 */
package app.vod;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchTmdbDataMapper extends Lambda implements Function1 {
    public SearchTmdbDataMapper(VodSearchFragment vodSearchFragment) {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        VodSearchFragment.SearchTmdbData searchTmdbData = (VodSearchFragment.SearchTmdbData) obj;
        throw null;
    }
}
