package app.vod;

public final class AppChangeItemHandler extends j4.j
        implements i4.l_2 {
    public AppChangeItemHandler(VodSearchFragment vodSearchFragment) {
        super(1);
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        j4.i_2.f(obj, "it");
        // Expects a VodSearchFragment.SearchTmdbData; any other argument type fails the cast.
        VodSearchFragment.SearchTmdbData data = (VodSearchFragment.SearchTmdbData) obj;
        throw null;
    }
}
