/*
 * Focus handler shared by four PortalAdapter row kinds, chosen by kind. Kind 0 scales, fades and
 * lifts a button row, 1 and the default mark the name of a checkbox or radio row selected, and 2
 * marks a text row's value selected. Every branch then hands a view and the focus state to the
 * owner's animateFocus, so the row-specific effect always runs before the shared one.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;


public final class FocusHighlightListener implements View.OnFocusChangeListener {
    /**
     * Must match the holder type: 1 needs a CheckBoxViewHolder, 2 a TextViewHolder, and any value
     * other than 0, 1 or 2 a RadioViewHolder, or the cast in onFocusChange throws
     * ClassCastException.
     */
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final PortalAdapter owner;

    public FocusHighlightListener(int i, RecyclerView.ViewHolder viewHolder, PortalAdapter portalAdapter) {
        this.kind = i;
        this.holder = viewHolder;
        this.owner = portalAdapter;
    }

    /**
     * Builds the zoom variant, kind 0, which never casts the holder.
     */
    public FocusHighlightListener(PortalAdapter portalAdapter, PortalAdapter.ButtonViewHolder zoomViewHolder) {
        this.kind = 0;
        this.owner = portalAdapter;
        this.holder = zoomViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                PortalAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                RecyclerView.ViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // Zoom in and raise the focused view, shrink and dim it otherwise
                ViewPropertyAnimatorCompat create = ViewCompat.animate(view);
                // f doubles as the unfocused scale and the Z lift. Focused gives scale 1.2, alpha
                // 1 and translationZ 5; unfocused gives scale 1, alpha 0.5 and translationZ 1,
                // each animated over 500 ms.
                float f = 1.0f;
                if (z) {
                    create.scaleX(1.2f);
                    create.scaleY(1.2f);
                    create.alpha(1.0f);
                    f = 5.0f;
                } else {
                    create.scaleX(f);
                    create.scaleY(f);
                    create.alpha(0.5f);
                }
                create.translationZ(f);
                create.setDuration(500L);
                create.start();
                owner.animateFocus(holder.itemView, z);
                return;
            case 1:
                PortalAdapter.CheckBoxViewHolder checkBoxViewHolder = (PortalAdapter.CheckBoxViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(checkBoxViewHolder, "this$0");
                PortalAdapter owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$1");
                checkBoxViewHolder.nameView.setSelected(z);
                owner2.animateFocus(checkBoxViewHolder.itemView, z);
                return;
            case 2:
                PortalAdapter.TextViewHolder textViewHolder = (PortalAdapter.TextViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(textViewHolder, "this$0");
                PortalAdapter owner3 = this.owner;
                Intrinsics.checkNotNullParameter(owner3, "this$1");
                textViewHolder.valueView.setSelected(z);
                // Unlike the other branches, this passes the view that changed focus rather than
                // the holder's itemView.
                owner3.animateFocus(view, z);
                return;
            default:
                PortalAdapter.RadioViewHolder radioViewHolder = (PortalAdapter.RadioViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(radioViewHolder, "this$0");
                PortalAdapter owner4 = this.owner;
                Intrinsics.checkNotNullParameter(owner4, "this$1");
                radioViewHolder.nameView.setSelected(z);
                owner4.animateFocus(radioViewHolder.itemView, z);
                return;
        }
    }
}
