package app.vod;

import app.settings2.VodViewModel;
import com.calritor.tv.presenters.vod.VodFragment;

/**
 * 用输入的关键字发起搜索。
 */
public final class SearchQueryAction extends j4.j
        implements i4.a_2 {
    public final VodFragment fragment;
    public final CharSequence sequence;

    public SearchQueryAction(VodFragment vodFragment, CharSequence charSequence) {
        super(0);
        this.fragment = vodFragment;
        this.sequence = charSequence;
    }

    /**
     * The CharSequence becomes a String only when this runs, not when the action was created.
     */
    @Override // i4.a_2
    public final Object e() {
        VodViewModel vodViewModel = this.fragment.viewModel;
        if (vodViewModel != null) {
            // A missing viewModel reaches throw null instead of searching.
            vodViewModel.searchKeyword(String.valueOf(this.sequence));
            return z3.f_2.a;
        }
        j4.i_2.l("viewModel");
        throw null;
    }
}
