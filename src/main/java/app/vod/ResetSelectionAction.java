/*
 * No-argument action that calls setLoadingProgress with -1 on the VodFragment given at
 * construction and returns Unit. It reads nothing else and keeps no state between calls.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetSelectionAction extends Lambda implements Function0 {
    public final VodFragment fragment;

    @Override
    public Object invoke() {
        int i = VodFragment.placeholder;
        this.fragment.setLoadingProgress(-1);
        return Unit.INSTANCE;
    }

    public ResetSelectionAction(VodFragment vodFragment) {
        super(0);
        this.fragment = vodFragment;
    }
}
