/*
 * Re-sorts the posted recordings by sortOrder, skipping when none are posted or sorting yields
 * null.
 */
package app.settings2

internal suspend fun RecordingsViewModel.sortVideoList(sortOrder: Int) {
    val videos = recordingsData.value ?: return
    val sorted = RecordingsViewModel.sortRecordings(this, videos as List<*>, sortOrder) ?: return
    recordingsData.postValue(sorted)
}
