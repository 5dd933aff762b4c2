package app.datasource

import com.calritor.tv.room.data.DataRepository

/**
 * Saves the user database through the repository.
 */
class UserDbSaveJob internal constructor(private val owner: DataRepository) {
    /**
     * No exception handling, so a failing save reaches the caller.
     */
    suspend fun runSuspend() {
        owner.userDataSource.saveUsersDatabase()
    }
}
