package app.ui.list;

import j4.j;

import z3.f_2;

public final class PvrSelectAction extends j implements i4.a_2 {
    public final PvrVideoAdapter.PvrVideoViewHolder holder;

    public PvrSelectAction(PvrVideoAdapter.PvrVideoViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    /**
     * Marks the holder's title view as selected, then returns f_2.a.
     */
    @Override
    public final Object e() {
        this.holder.titleView.setSelected(true);

        return f_2.a;
    }
}
