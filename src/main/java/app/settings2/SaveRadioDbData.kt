package app.settings2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the radio data through the radio data source, then runs [onChange] on the main thread.
 */

suspend fun RadioViewModel.saveRadioDbData(onChange: (() -> Unit)?) {
    dataRepository.radioDataSource.fetchInitial()

    // onChange runs on the main thread, only after fetchInitial returns.
    withContext(Dispatchers.Main) {
        onChange?.invoke()
    }
}
