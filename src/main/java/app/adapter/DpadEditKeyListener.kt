package app.adapter

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * Key listener. Kind 0 moves the EditText cursor to the start on DPAD up and to the end on
 * DPAD down, kind 2 consumes DPAD up and down, every other kind lets all keys through.
 */
class DpadEditKeyListener(
    val kind: Int,
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Only ACTION_DOWN moves the cursor. The matching ACTION_UP passes through
                    // with no effect.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        (v as EditText).setSelection(0)
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
                    val v2 = v as EditText
                    v2.setSelection(v2.length())
                }
                // The key is not consumed, so focus can still move away after the cursor jumps.
                return false
            }
            1 -> {
                return false
            }
            2 -> {
                // Consuming both actions of DPAD up and down keeps those keys from moving focus
                // out of the view. All other keys pass through.
                return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            }
            else -> {
                return false
            }
        }
    }
}
