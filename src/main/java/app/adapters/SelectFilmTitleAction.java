/*
 * Callback with no arguments that, when invoked, marks the title view of the VodFilmViewHolder
 * fixed at construction as selected and returns Unit.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectFilmTitleAction
extends Lambda<Unit>
implements Function0<Unit> {
    public final VodFilmAdapter.VodFilmViewHolder holder;

    public SelectFilmTitleAction(VodFilmAdapter.VodFilmViewHolder vodFilmViewHolder) {
        super(0);
        this.holder = vodFilmViewHolder;
    }

    @Override
    public final Unit invoke() {
        this.holder.titleView.setSelected(true);
        return Unit.INSTANCE;
    }
}
