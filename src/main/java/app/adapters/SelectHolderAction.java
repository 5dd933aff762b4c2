/*
 * Callback with no arguments that, when invoked, marks the name view of the GenreViewHolder fixed
 * at construction as selected and returns Unit.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectHolderAction
extends Lambda<Unit>
implements Function0<Unit> {
    public final GenreAdapter.GenreViewHolder holder;

    public SelectHolderAction(GenreAdapter.GenreViewHolder genreViewHolder) {
        super(0);
        this.holder = genreViewHolder;
    }

    @Override
    public final Unit invoke() {
        this.holder.nameView.setSelected(true);
        return Unit.INSTANCE;
    }
}
