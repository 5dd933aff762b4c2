package app.vod;

public final class ChangeLogItemHandler extends j4.j
        implements i4.l_2 {
    public ChangeLogItemHandler(VodSearchFragment vodSearchFragment) {
        super(1);
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        j4.i_2.f(obj, "it");
        // Expects a VodSearchFragment.SearchVodData; any other argument type fails the cast.
        VodSearchFragment.SearchVodData data = (VodSearchFragment.SearchVodData) obj;
        throw null;
    }
}
