/*
 * No-argument action that selects the category with the stored id in the fragment's view model and
 * then reloads the film list. Selecting first means refreshFilms works from the new selection. If
 * the view model is unset, it throws the uninitialized-property exception and nothing is selected
 * or reloaded.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;

import app.settings2.VodViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchAction extends Lambda implements Function0 {

    public final VodFragment fragment;
    public final String id;

    public SearchAction(VodFragment vodFragment, String id) {
        super(0);
        this.fragment = vodFragment;
        this.id = id;
    }


    @Override
    public Object invoke() {
        VodFragment vodFragment = this.fragment;
        VodViewModel vodViewModel = vodFragment.viewModel;
        if (vodViewModel != null) {
            vodViewModel.selectCate(this.id);
            vodFragment.refreshFilms();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
