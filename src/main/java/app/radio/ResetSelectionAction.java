/*
 * Deferred action that calls showLoading(-1) on the radio activity. StatusChangeHandler posts it
 * 200 ms after showing loading state 5.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetSelectionAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioActivity activity;

    public ResetSelectionAction(RadioActivity radioActivity) {
        super(0);
        this.activity = radioActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.showLoading(-1);
        return Unit.INSTANCE;
    }
}
