package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import i4.Function0;
import j4.Lambda;
import z3.Unit;

/**
 * Deferred action that calls showLoading with -1, the same call StatusChangeHandler makes before
 * leaving the screen.
 */
public final class ResetSelectionAction extends Lambda implements Function0 {
    public final RadioActivity activity;

    public ResetSelectionAction(RadioActivity radioActivity) {
        super(0);
        this.activity = radioActivity;
    }

    @Override
    public final Object invoke() {
        int i = RadioActivity.DEFAULT_INT;
        this.activity.showLoading(-1);
        return Unit.INSTANCE;
    }
}
