package app.settings2

import app.filebrowser.MediaStoreImage
import com.calritor.tv.room.db.entity.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Makes a picture of the device the icon of user: copies it into the app's files as iconName,
 * stores the name in (a copy of) the user, saves the accounts and posts the user to
 * currentUserData. onDone runs on the main thread afterwards, also when the copy failed.
 */
suspend fun updateUserImage(
    viewModel: UserViewModel2,
    user: UserEntity,
    iconName: String,
    image: MediaStoreImage,
    onDone: () -> Unit
) {
    val context = viewModel.repository.context
    val copied = try {
        context.contentResolver.openInputStream(image.contentUri)?.use { input ->
            File(context.filesDir, iconName).outputStream().use { input.copyTo(it) }
        } != null
    } catch (e: Exception) {
        false
    }
    if (copied) {
        val updated = user.copy()
        updated.icon = iconName
        viewModel.updateUser(updated)
        viewModel.repository.saveUsersDatabase()
        viewModel.currentUserData.postValue(updated)
    }
    withContext(Dispatchers.Main) {
        onDone()
    }
}
