/*
 * Maps a VodSearchFragment.SearchStatusData to a LayoutPresenter.ItemInfo made of the status
 * number as a string and its localized status text. One shared stateless instance is kept in the
 * static field.
 */
package app.vod;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import presenter.LayoutPresenter;

public final class SearchStatusItemMapper extends Lambda implements Function1 {
    public static final SearchStatusItemMapper instance = new SearchStatusItemMapper();

    public SearchStatusItemMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // Any argument that is not a SearchStatusData fails this cast with ClassCastException.
        VodSearchFragment.SearchStatusData searchStatusData = (VodSearchFragment.SearchStatusData) obj;
        return new LayoutPresenter.ItemInfo(String.valueOf(searchStatusData.status), searchStatusData.getStatusText());
    }
}
