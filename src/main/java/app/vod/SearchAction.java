package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;

import app.settings2.VodViewModel;

/**
 * Deferred action that switches the fragment to the category with the given id.
 */
public final class SearchAction extends j4.j implements i4.a_2 {

    public final VodFragment fragment;
    public final String id;

    public SearchAction(VodFragment vodFragment, String id) {
        super(0);
        this.fragment = vodFragment;
        this.id = id;
    }


    /**
     * The category is selected before the films are refreshed, so the refresh runs after the new
     * selection is in place.
     */
    @Override
    public Object e() {
        VodFragment vodFragment = this.fragment;
        VodViewModel vodViewModel = vodFragment.viewModel;
        if (vodViewModel != null) {
            vodViewModel.selectCate(this.id);
            vodFragment.refreshFilms();
            return z3.f_2.a;
        }
        j4.i_2.l("viewModel");
        throw null;
    }
}
