/*
 * Maps a VodSearchFragment.SearchStatusData into a LayoutPresenter.ItemInfo row.
 */
package app.vod;

import presenter.LayoutPresenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** 把搜索状态数据转换为列表条目。 */
public final class ItemInfoMapper extends Lambda implements Function1 {
    /**
     * Shared instance; the mapper holds no state.
     */
    public static final ItemInfoMapper INSTANCE = new ItemInfoMapper();

    public ItemInfoMapper() {
        super(1);
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        VodSearchFragment.SearchStatusData statusData = (VodSearchFragment.SearchStatusData) obj;
        // The numeric status becomes the text id, so status 3 gives "3", and getStatusText()
        // supplies the label.
        return new LayoutPresenter.ItemInfo(String.valueOf(statusData.status), statusData.getStatusText());
    }
}
