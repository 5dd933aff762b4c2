/*
 * Wraps a view holder in a no-argument Kotlin function that, when invoked, marks the holder's
 * genre name text as selected and returns Unit.
 */
package app.channels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FocusSelectAction extends Lambda<Unit> implements Function0<Unit> {
    public final GenreAdapter.GenreViewHolder holder;

    public FocusSelectAction(GenreAdapter.GenreViewHolder genreViewHolder) {
        super(0);
        this.holder = genreViewHolder;
    }

    @Override
    public final Unit invoke() {
        this.holder.nameView.setSelected(true);
        return Unit.INSTANCE;
    }
}
