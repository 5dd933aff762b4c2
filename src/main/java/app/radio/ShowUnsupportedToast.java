/*
 * One-argument callback that ignores its argument and shows a short toast. The toast text is built
 * from the dont_support_wait_channels string with the search string filled in as its argument. The
 * callback always returns false.
 */
package app.radio;

import android.widget.Toast;

import com.calritor.onlinetv1.R;

import app.settings2.RadioViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowUnsupportedToast extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public final RadioFragment fragment;

    public ShowUnsupportedToast(RadioFragment radioFragment) {
        super(1);
        this.fragment = radioFragment;
    }

    @Override
    public final Boolean invoke(Object obj) {
        RadioFragment radioFragment = this.fragment;
        RadioViewModel radioViewModel = radioFragment.viewModel;
        if (radioViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both the view model and the repository's radioDataSource must be initialized; if either
        // is missing, this throws before any toast appears.
        if (radioViewModel.dataRepository.radioDataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
            throw null;
        }
        Toast.makeText(radioFragment.requireContext(), radioFragment.getString(R.string.dont_support_wait_channels, radioFragment.getString(R.string.search)), 0).show();
        return Boolean.FALSE;
    }
}
