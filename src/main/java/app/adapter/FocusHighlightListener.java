package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j4.i_2;

/**
 * The kind picks the holder type. 0 works with any holder and runs the zoom animation, 1 casts to
 * a checkbox holder, 2 to a text holder, and any other value to a radio holder. A holder of
 * another type makes the cast throw.
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final PortalAdapter owner;

    public FocusHighlightListener(int i, RecyclerView.ViewHolder viewHolder, PortalAdapter portalAdapter) {
        this.kind = i;
        this.holder = viewHolder;
        this.owner = portalAdapter;
    }

    /**
     * This constructor always uses kind 0, the zoom branch.
     */
    public FocusHighlightListener(PortalAdapter portalAdapter, PortalAdapter.ZoomViewHolder zoomViewHolder) {
        this.kind = 0;
        this.owner = portalAdapter;
        this.holder = zoomViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                PortalAdapter owner = this.owner;
                i_2.f(owner, "this$0");
                RecyclerView.ViewHolder holder = this.holder;
                i_2.f(holder, "this$1");
                // Zoom in and raise the focused view, shrink and dim it otherwise
                x.p_2 create = x.m_2.a(view);
                // f is the scale when unfocused and is later passed on as 5 when focused and 1
                // otherwise.
                float f = 1.0f;
                if (z) {
                    create.c(1.2f);
                    create.d(1.2f);
                    create.a(1.0f);
                    f = 5.0f;
                } else {
                    create.c(f);
                    create.d(f);
                    create.a(0.5f);
                }
                create.i(f);
                create.e(500L);
                create.g();
                owner.animateFocus(holder.itemView, z);
                return;
            case 1:
                PortalAdapter.CheckBoxViewHolder checkBoxViewHolder = (PortalAdapter.CheckBoxViewHolder) this.holder;
                i_2.f(checkBoxViewHolder, "this$0");
                PortalAdapter owner2 = this.owner;
                i_2.f(owner2, "this$1");
                checkBoxViewHolder.nameView.setSelected(z);
                owner2.animateFocus(checkBoxViewHolder.itemView, z);
                return;
            case 2:
                PortalAdapter.TextViewHolder textViewHolder = (PortalAdapter.TextViewHolder) this.holder;
                i_2.f(textViewHolder, "this$0");
                PortalAdapter owner3 = this.owner;
                i_2.f(owner3, "this$1");
                textViewHolder.valueView.setSelected(z);
                // Text rows animate the view whose focus changed rather than holder.itemView,
                // unlike the other kinds.
                owner3.animateFocus(view, z);
                return;
            default:
                PortalAdapter.RadioViewHolder radioViewHolder = (PortalAdapter.RadioViewHolder) this.holder;
                i_2.f(radioViewHolder, "this$0");
                PortalAdapter owner4 = this.owner;
                i_2.f(owner4, "this$1");
                radioViewHolder.nameView.setSelected(z);
                owner4.animateFocus(radioViewHolder.itemView, z);
                return;
        }
    }
}
