package app.menu

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppAdapter
import com.calritor.tv.presenters.portal.PortalMenuAdapter

/**
 * Focus listener of menu rows and of the VOD search box; kind tells what target is: 0 a portal
 * row of the app menu (AppAdapter.PortalViewHolder), 1 a portal menu row
 * (PortalMenuAdapter.MenuViewHolder), any other value the VOD search screen.
 */
class ViewFocusListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val title = when (kind) {
            0 -> (target as AppAdapter.PortalViewHolder).titleView
            1 -> (target as PortalMenuAdapter.MenuViewHolder).titleView
            else -> {
                // The search box asks for the keyboard when it gains focus; losing focus leaves it.
                if (hasFocus) {
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, 0)
                }
                return
            }
        }
        // A focused row title is bold in the focused menu colour, as the app menu rows are.
        title.setTypeface(null, if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
        title.setTextColor(v.resources.getColor(if (hasFocus) R.color.text_menu_focused else R.color.text_menu_normal, null))
    }
}
