package app.channels;

import i4.a_2;

import j4.j;

import z3.f_2;

public final class FocusSelectAction extends j implements a_2 {
    public final GenreAdapter.GenreViewHolder holder;

    public FocusSelectAction(GenreAdapter.GenreViewHolder genreViewHolder) {
        super(0);
        this.holder = genreViewHolder;
    }

    /**
     * Marks only the name text as selected, not the row itself.
     */
    @Override
    public final Object e() {
        this.holder.nameView.setSelected(true);
        return f_2.a;
    }
}
