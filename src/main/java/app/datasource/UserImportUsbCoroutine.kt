package app.datasource

import com.calritor.tv.room.data.DataRepository

suspend fun userImportUsbCoroutine(
    dataRepository: DataRepository,
    fileName: String?,
    content: String?
): String {
    // Returns the string from importUsbUsers; fileName and content may be null.
    return DataRepository.importUsbUsers(dataRepository, fileName, content)
}
