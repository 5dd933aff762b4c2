package app.settings2

import app.datasource.UserImportUsbCoroutine
import com.calritor.tv.room.db.entity.UserEntity
import kotlinx.coroutines.internal.i_2
import kotlinx.coroutines.withContext

suspend fun saveAccountListCoroutine(viewModel: UserViewModel2, accountList: List<UserEntity>, block: (List<UserEntity.ModifyState>)->Unit) {
    // States from caching icons go to block only after the context switch.
    val states = viewModel.repository.userDataSource.cacheIcons(accountList, UserImportUsbCoroutine(viewModel.repository))
    withContext(i_2.a){
        block.invoke(states)
    }
}
