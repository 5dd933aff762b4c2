/*
 * Handler callback that invokes the function in obj for what 100, and returns false so
 * Handler.handleMessage still runs.
 */
package app.vod

import android.os.Handler
import android.os.Message

internal class RunnableMessageHandler : Handler.Callback {
    override fun handleMessage(it: Message): Boolean {
        // message 100 carries a callback to run
        if (it.what == 100) {
            @Suppress("UNCHECKED_CAST")
            (it.obj as () -> Unit)()
        }
        return false
    }
}
