/*
 * Kotlin zero-argument function object tied to one GenreViewHolder. Each call sets the selected
 * state on that holder's genre name view and returns Unit, and super(0) declares the arity.
 */
package app.ui.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GenreSelectAction extends Lambda<Unit> implements Function0<Unit> {
    public final GenreAdapter.GenreViewHolder holder;

    public GenreSelectAction(GenreAdapter.GenreViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    /**
     * Marks the holder's genre label as selected, then returns Unit.
     */
    @Override
    public final Unit invoke() {
        this.holder.nameView.setSelected(true);

        return Unit.INSTANCE;
    }
}
