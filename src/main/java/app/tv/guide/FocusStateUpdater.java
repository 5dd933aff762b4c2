/*
 * Function object that, when invoked, sets the holder's title view as selected when the captured
 * view currently has focus and unselected otherwise, then returns Unit.
 */
package app.tv.guide;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FocusStateUpdater extends Lambda<Unit> implements Function0<Unit> {
    public final LiveEpgAdapter.ProgramViewHolder $holder;
    public final View $v;

    public FocusStateUpdater(LiveEpgAdapter.ProgramViewHolder programViewHolder, View view) {
        super(0);
        this.$holder = programViewHolder;
        this.$v = view;
    }

    @Override
    public final Unit invoke() {
        this.$holder.titleView.setSelected(this.$v.hasFocus());
        return Unit.INSTANCE;
    }
}
