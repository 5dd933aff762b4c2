/*
 * Loads app version info from the setting data source and posts it to the repository's
 * appVersionInfo.
 */
package com.calritor.tv.room.data

import com.google.gson.Gson

class UpgradeCheckContinuation(private val repository: DataRepository) {

    suspend operator fun invoke() {

        val updateInfo = repository.settingDataSource.loadAppVersionInfo()

        val gson = Gson()
        val content = gson.toJson(updateInfo)
        repository.appVersionInfo.postValue(updateInfo)

    }
}
