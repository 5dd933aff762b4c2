/*
 * Kotlin zero-argument function object tied to one PvrVideoViewHolder. Each call sets the selected
 * state on that holder's title view and returns Unit, and super(0) declares the arity.
 */
package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PvrSelectAction extends Lambda<Unit> implements Function0<Unit> {
    public final PvrVideoAdapter.PvrVideoViewHolder holder;

    public PvrSelectAction(PvrVideoAdapter.PvrVideoViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    /**
     * Marks the holder's title view as selected, then returns Unit.
     */
    @Override
    public final Unit invoke() {
        this.holder.titleView.setSelected(true);

        return Unit.INSTANCE;
    }
}
