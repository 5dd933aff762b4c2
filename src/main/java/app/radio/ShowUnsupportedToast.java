package app.radio;

import android.widget.Toast;

import com.calritor.onlinetv1.R;

import app.settings2.RadioViewModel;

public final class ShowUnsupportedToast extends j4.j implements i4.l_2 {
    public final RadioFragment fragment;

    public ShowUnsupportedToast(RadioFragment radioFragment) {
        super(1);
        this.fragment = radioFragment;
    }

    /**
     * Shows a short toast of dont_support_wait_channels with the search string as its argument,
     * then always returns false. If the repository has no radioDataSource, it throws before the
     * toast.
     */
    @Override
    public final Object l(Object obj) {
        RadioFragment radioFragment = this.fragment;
        RadioViewModel radioViewModel = radioFragment.viewModel;
        if (radioViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        if (radioViewModel.repository.radioDataSource == null) {
            j4.i_2.l("radioDataSource");
            throw null;
        }
        Toast.makeText(radioFragment.requireContext(), radioFragment.getString(R.string.dont_support_wait_channels, radioFragment.getString(R.string.search)), 0).show();
        return Boolean.FALSE;
    }
}
