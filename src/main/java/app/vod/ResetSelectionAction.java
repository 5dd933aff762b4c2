package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;

/**
 * Deferred action that passes -1 to the fragment's setLoadingProgress when run.
 */
public final class ResetSelectionAction extends j4.j implements i4.a_2 {
    public final VodFragment fragment;

    @Override
    public Object e() {
        int i = VodFragment.placeholder;
        this.fragment.setLoadingProgress(-1);
        return z3.f_2.a;
    }

    public ResetSelectionAction(VodFragment vodFragment) {
        super(0);
        this.fragment = vodFragment;
    }
}
