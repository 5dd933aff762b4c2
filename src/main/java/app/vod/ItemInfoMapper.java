package app.vod;

import app.items.ItemList;

/** 把搜索状态数据转换为列表条目。 */
public final class ItemInfoMapper extends j4.j implements i4.l_2 {
    /**
     * The mapper keeps no state, so one shared INSTANCE serves every call.
     */
    public static final ItemInfoMapper INSTANCE = new ItemInfoMapper();

    public ItemInfoMapper() {
        super(1);
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        j4.i_2.f(obj, "it");
        VodSearchFragment.SearchStatusData statusData = (VodSearchFragment.SearchStatusData) obj;
        // The status goes through String.valueOf for the first field and is paired with
        // getStatusText().
        return new ItemList.Item(String.valueOf(statusData.status), statusData.getStatusText());
    }
}
