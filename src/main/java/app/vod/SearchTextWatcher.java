/*
 * Watches a VodFragment's search input. Each text change goes to the view model, and a search is
 * scheduled when the view model reports the keyword as changed. A label TextView mirrors the typed
 * text.
 */
package app.vod;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.settings2.VodViewModel;
import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索输入的文字监听：关键字变化时延迟发起搜索，并把输入同步显示到 searchView。
 */
public final class SearchTextWatcher implements TextWatcher {
    public final VodFragment fragment;
    public final TextView searchView;

    public SearchTextWatcher(VodFragment vodFragment, TextView textView) {
        this.fragment = vodFragment;
        this.searchView = textView;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        VodFragment vodFragment = this.fragment;
        VodViewModel vodViewModel = vodFragment.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A SearchQueryAction is scheduled 300 ms later only when updateSearchKeyword returns
        // true.
        if (vodViewModel.updateSearchKeyword(String.valueOf(charSequence))) {
            vodFragment.postDelayedAction(4, 300L, new SearchQueryAction(vodFragment, charSequence));
        }
        int length = String.valueOf(charSequence).length();
        // Empty text shows the Search string resource instead. For example, typing "ab" shows ab,
        // and clearing the field shows the Search label.
        this.searchView.setText(length > 0 ? String.valueOf(charSequence) : vodFragment.getText(R.string.Search));
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }
}
