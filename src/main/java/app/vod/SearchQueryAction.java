/*
 * Runs a keyword search on a VodFragment's VodViewModel with captured text; SearchTextWatcher
 * posts it with a delay.
 */
package app.vod;

import app.settings2.VodViewModel;
import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 用输入的关键字发起搜索。
 */
public final class SearchQueryAction extends Lambda
        implements Function0 {
    public final VodFragment fragment;
    /**
     * Text to search, turned into a String only when the action runs.
     */
    public final CharSequence sequence;

    public SearchQueryAction(VodFragment vodFragment, CharSequence charSequence) {
        super(0);
        this.fragment = vodFragment;
        this.sequence = charSequence;
    }

    @Override // Function0
    public final Object invoke() {
        VodViewModel vodViewModel = this.fragment.viewModel;
        if (vodViewModel != null) {
            // A null sequence becomes the string "null" through String.valueOf instead of failing.
            vodViewModel.searchKeyword(String.valueOf(this.sequence));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
