package pvr.listeners;

import androidx.lifecycle.z_2;

import app.settings2.RecordingsViewModel;
import app.settings2.ScanRemovablePvrVideos;

import com.calritor.tv.presenters.local.PvrListFragment;

import i4.l_2;

import j4.i_2;
import j4.j;

import java.util.List;

import kotlinx.coroutines.l0_2;

/**
 * Responds to each new file list by launching a rescan of removable PVR videos.
 */
public final class FragmentViewModelObserver extends j implements l_2 {
    public final PvrListFragment fragment;

    public FragmentViewModelObserver(PvrListFragment pvrListFragment) {
        super(1);
        this.fragment = pvrListFragment;
    }

    @Override
    public final Object l(Object obj) {
        List files = (List) obj;
        RecordingsViewModel recordingsViewModel = this.fragment.viewModel;
        if (recordingsViewModel != null) {
            // The rescan is only launched once viewModel is set; a missing viewModel ends in an
            // exception instead.
            androidx.appcompat.widget.l_2.P(z_2.g(l0_2.b), null, new ScanRemovablePvrVideos(recordingsViewModel, null), 3);
            return z3.f_2.a;
        }
        i_2.l("viewModel");
        throw null;
    }
}
