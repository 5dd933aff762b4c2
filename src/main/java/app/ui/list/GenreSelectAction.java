package app.ui.list;

import j4.j;

import z3.f_2;

public final class GenreSelectAction extends j implements i4.a_2 {
    public final GenreAdapter.GenreViewHolder holder;

    public GenreSelectAction(GenreAdapter.GenreViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    /**
     * Marks the holder's genre label as selected, then returns f_2.a.
     */
    @Override
    public final Object e() {
        this.holder.nameView.setSelected(true);

        return f_2.a;
    }
}
