/*
 * Applies a genre choice in a VodFragment. It ends the first-load state, schedules a SearchAction
 * for the genre name, marks the genre as selected in the GenreAdapter and updates the total text.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import app.adapters.GenreAdapter;
import app.programs.ProgramList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * SelectVideoAction：记录选中的分类并更新总数显示。
 */
public final class SelectVideoAction extends Lambda
        implements Function0 {
    public final GenreAdapter adapter;
    public final VodFragment fragment;
    public final ProgramList item;

    public SelectVideoAction(VodFragment vodFragment, ProgramList programList, GenreAdapter genreAdapter) {
        super(0);
        this.fragment = vodFragment;
        this.item = programList;
        this.adapter = genreAdapter;
    }

    @Override // Function0
    public final Object invoke() {
        VodFragment vodFragment = this.fragment;
        // Clearing firstLoad lets GenreItemCallback return real items and counts instead of null
        // and 0.
        vodFragment.firstLoad = false;
        ProgramList programList = this.item;
        String str = programList.name;
        // The search runs after a 100 ms delay, by which time the selection and total text below
        // are already set.
        vodFragment.postDelayedAction(2, 100L, new SearchAction(vodFragment, str));
        // The genre name serves both as the selected id and as the genre handed to
        // SearchAction.
        String id = programList.name;
        GenreAdapter genreAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(id, "id");
        genreAdapter.selectedId = id;
        vodFragment.updateTotalText(0, programList.name);
        return Unit.INSTANCE;
    }
}
