package menu

import android.view.KeyEvent
import android.view.View

/**
 * Key listener of views that leave their keys to the screen: kind 0 app menu rows, 1 the VOD
 * player, 2 the portal web view, 3 the web portal's player. No key is consumed here, so each one
 * goes on to the view's own handling and then to the activity.
 */
class MenuKeyListener(val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean = false
}
