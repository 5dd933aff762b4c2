/*
 * Routes one focus callback to one of three targets, chosen by kind. A PortalAdapter gets the view
 * and focus flag for its own focus animation. A menu view holder has its title switched between
 * bold in the focused colour and normal in the normal colour. A live search host gets the soft
 * keyboard shown when focus arrives, and nothing is done when it loses focus.
 */
package app.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppAdapter
import com.calritor.tv.presenters.live.LiveSearchHost

/**
 * Focus listener shared by several views; [kind] tells what [target] is:
 * 0 = [PortalAdapter], 1 = [AppAdapter.MenuViewHolder], any other = [LiveSearchHost].
 */
class FocusChangeDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val h = target as PortalAdapter
                h.animateFocus(v, hasFocus)
            }
            1 -> {
                val h = target as AppAdapter.MenuViewHolder
                val text = h.titleView.text.toString()
                if (hasFocus) {
                    h.titleView.setTypeface(null, Typeface.BOLD)
                    // Colours are read from the view's resources with a null theme, so theme
                    // attributes are not resolved for them.
                    h.titleView.setTextColor(v.resources.getColor(R.color.text_menu_focused, null))
                } else {
                    h.titleView.setTypeface(null, Typeface.NORMAL)
                    h.titleView.setTextColor(v.resources.getColor(R.color.text_menu_normal, null))
                }
            }
            else -> {
                val host = target as LiveSearchHost
                if (hasFocus) {
                    // The keyboard is requested for the search box itself, not for v, so it opens
                    // for the box even when the focused view is a different one.
                    val imm = host.searchBox.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(host.searchBox, 0)
                }
            }
        }
    }
}
