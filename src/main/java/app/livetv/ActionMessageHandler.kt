/*
 * Invokes the no-argument lambda carried in msg.obj for codes 1 to 7 when type is 0, otherwise for
 * codes 2 to 7 and 10, and ignores any other code.
 */
package app.livetv

import android.os.Handler
import android.os.Message

class ActionMessageHandler(val type: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (type) {
            0 -> {
                when (msg.what) {
                    1, 2, 3, 4, 5, 6, 7 -> (msg.obj as () -> Unit)()
                }
            }

            else -> {
                when (msg.what) {
                    2, 3, 4, 5, 6, 7,10 -> (msg.obj as () -> Unit)()
                }
            }
        }
        return false
    }
}
