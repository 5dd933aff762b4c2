package app.threading

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Handler.createAsync gives a handler whose messages are not held back by sync barriers on the
 * main looper.
 */
object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-looper dispatcher eagerly; any failure is swallowed.
        runCatching {
            createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }
    }

    // Handler.createAsync is looked up reflectively so older API levels still load this class.
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler =
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
}
