package app.settings2

internal suspend fun RecordingsViewModel.sortVideoList(sortOrder: Int) {
    // Does nothing when no list is loaded or sorting returns null.
    val videos = recordingsData.value ?: return
    val sorted = sortRecordings(videos, sortOrder) ?: return
    recordingsData.value = sorted
}
