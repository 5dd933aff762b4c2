/*
 * One-argument action that makes the VodFragment given at construction leave edit mode and returns
 * false. Its argument is never read, so any value, including null, may be passed.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenHistoryAction extends Lambda implements Function1 {
    public final VodFragment fragment;

    @Override
    public Object invoke(Object t) {
        int i = VodFragment.placeholder;
        this.fragment.exitEditMode();
        return Boolean.FALSE;
    }

    public OpenHistoryAction(VodFragment vodFragment) {

        super(1);
        this.fragment = vodFragment;
    }
}
