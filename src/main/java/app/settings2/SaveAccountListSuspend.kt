/*
 * Imports the accounts through userDataSource.importUsbUsers with an icon-caching callback, then
 * passes the resulting ModifyState list to block on the main thread.
 */
package app.settings2

import app.datasource.UserImportUsbCoroutine
import com.calritor.tv.room.db.entity.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveAccountListCoroutine(viewModel: UserViewModel2, accountList: List<UserEntity>, block: (List<UserEntity.ModifyState>)->Unit) {
    val states = viewModel.repository.userDataSource.importUsbUsers(accountList, UserImportUsbCoroutine(viewModel.repository)::cacheIcon)
    withContext(Dispatchers.Main){
        block.invoke(states)
    }
}
