package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;

public final class OpenHistoryAction extends j4.j implements i4.l_2 {
    public final VodFragment fragment;

    /**
     * Leaves edit mode on the fragment when run and always returns false.
     */
    @Override
    public Object l(Object t) {
        int i = VodFragment.placeholder;
        this.fragment.exitEditMode();
        return Boolean.FALSE;
    }

    public OpenHistoryAction(VodFragment vodFragment) {

        super(1);
        this.fragment = vodFragment;
    }
}
