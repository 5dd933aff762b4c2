package app.datasource

import com.calritor.tv.room.data.DataRepository

class UserImportUsbCoroutine(private val dataRepository: DataRepository) {
    suspend fun cacheIcon(fileName: String?, content: String?): String? {
        // Returns the string from copyUsbImage; fileName and content may be null.
        return DataRepository.copyUsbImage(dataRepository, fileName, content)
    }
}
