/*
 * Animates PortalAdapter rows on focus change and always passes the holder's itemView and the
 * focus flag to the presenter's animateFocus. Kind 0 and every kind above 2 also animate v itself
 * over 500 ms. On focus gain, v goes to scale 1.2, alpha 1 and translationZ 5, and on focus loss
 * it returns to scale 1, alpha 0.5 and translationZ 1. Kinds 1 and 2 leave v's scale to
 * animateFocus alone.
 */
package app.adapter

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat

/**
 * Focus listener for [PortalAdapter] items. Kinds 0 and 3 also scale the focused view up,
 * kind 1 moves the cursor of the focused EditText to its end.
 */
class ScaleFocusListener(
    val kind: Int,
    val holder: RecyclerView.ViewHolder,
    val presenter: PortalAdapter,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val kind = this.kind
        val holder = this.holder
        val presenter = this.presenter
        when (kind) {
            0 -> {
                val h = holder as PortalAdapter.EditViewHolder
                // translationZ starts at the focused value 5 and drops to 1 only in the unfocused
                // branch, so one animator call covers both cases.
                var translationZ = 5f
                val animator = ViewCompat.animate(v)
                if (hasFocus) {
                    animator.scaleX(1.2f)
                    animator.scaleY(1.2f)
                    animator.alpha(1f)
                } else {
                    animator.scaleX(1f)
                    animator.scaleY(1f)
                    animator.alpha(0.5f)
                    translationZ = 1f
                }
                animator.translationZ(translationZ)
                animator.setDuration(500L)
                animator.start()
                // The scale animation targets v, while animateFocus always gets the holder's
                // itemView, which may be a different view.
                presenter.animateFocus(h.itemView, hasFocus)
            }
            1 -> {
                val h = holder as PortalAdapter.EditViewHolder
                // Setting the selection to length() puts the cursor after the last character; for
                // a five-character text that is index 5.
                if (hasFocus) {
                    (v as EditText).setSelection(v.length())
                }
                presenter.animateFocus(h.itemView, hasFocus)
            }
            2 -> {
                val h = holder as PortalAdapter.EditViewHolder
                presenter.animateFocus(h.itemView, hasFocus)
            }
            else -> {
                // Every kind other than 0 to 2 expects a TimeViewHolder, and any other holder
                // throws ClassCastException.
                val h = holder as PortalAdapter.TimeViewHolder
                // Here animateFocus runs before the view's own animation, the reverse of the order
                // in kind 0.
                presenter.animateFocus(h.itemView, hasFocus)
                val last = v
                var translationZ = 5f
                val animator = ViewCompat.animate(last)
                if (hasFocus) {
                    animator.scaleX(1.2f)
                    animator.scaleY(1.2f)
                    animator.alpha(1f)
                } else {
                    animator.scaleX(1f)
                    animator.scaleY(1f)
                    animator.alpha(0.5f)
                    translationZ = 1f
                }
                animator.translationZ(translationZ)
                animator.setDuration(500L)
                animator.start()
            }
        }
    }
}
