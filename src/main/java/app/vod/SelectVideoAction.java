package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import app.adapters.GenreAdapter;
import app.programs.ProgramList;

/**
 * SelectVideoAction：记录选中的分类并更新总数显示。
 */
public final class SelectVideoAction extends j4.j
        implements i4.a_2 {
    public final GenreAdapter adapter;
    public final VodFragment fragment;
    public final ProgramList item;

    public SelectVideoAction(VodFragment vodFragment, ProgramList programList, GenreAdapter genreAdapter) {
        super(0);
        this.fragment = vodFragment;
        this.item = programList;
        this.adapter = genreAdapter;
    }

    @Override // i4.a_2
    public final Object e() {
        VodFragment vodFragment = this.fragment;
        // firstLoad is cleared first, so GenreItemCallback stops returning null items and zero
        // counts.
        vodFragment.firstLoad = false;
        ProgramList programList = this.item;
        String str = programList.name;
        vodFragment.postDelayedAction(2, 100L, new GenreSelectedAction(vodFragment, str));
        // The genre name serves both as the selected id and as the genre handed to
        // GenreSelectedAction.
        String id = programList.name;
        GenreAdapter genreAdapter = this.adapter;
        j4.i_2.f(id, "id");
        genreAdapter.selectedId = id;
        // The total text restarts at 0 for the newly selected genre.
        vodFragment.updateTotalText(0, programList.name);
        return z3.f_2.a;
    }
}
