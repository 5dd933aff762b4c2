/*
 * Loads the system settings from a provider and applies them to the repository's state. invoke
 * gets a timestamp and JSON pair from the setting data source. On success it runs
 * ApplySettingsContinuation on the main dispatcher, which feeds each parsed SettingItem to its
 * setting definition, refreshes the stored timestamp and cached pictures, reloads OEM keymaps and
 * starts the picture downloads. Both the failure and success paths reload keymaps and end by
 * posting 1 to systemConfigState.
 */
package com.calritor.tv.room.data

import android.util.Log
import com.calritor.tv.room.data.model.SettingItem
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Arrays

class SystemConfigLoadContinuation(private val repository: DataRepository) {

    suspend operator fun invoke() {

        val result = repository.settingDataSource.loadSettingFromProvider()

        // A null result means the provider load failed, so no settings are applied and only the
        // keymap reload and state post run.
        if (result == null) {
            Log.i("DataRepository", "loadSystemConfig  error")
            repository.settingDataSource.reloadOemKeymaps()
            repository.systemConfigState.postValue(1)
        } else {
            // Settings are applied on the main thread
            withContext(Dispatchers.Main) {
                ApplySettingsContinuation(repository, result).invoke()
            }
        }

    }

    /**
     * Applies one loaded pair, where first is the settings timestamp and second is a JSON array of
     * SettingItem objects.
     */
    class ApplySettingsContinuation(private val repository: DataRepository, private val pair: Pair<Int, String>) {

        suspend operator fun invoke() {

            val settingDataSource = repository.settingDataSource

            val newTimeStamp: Int = pair.first
            val data: String = pair.second
            val settingItems: MutableList<SettingItem?> = ArrayList()

            // If parsing throws, the list stays empty, so no onChange runs but the timestamp,
            // keymap and picture steps still happen.
            try {
                val gson = Gson()
                settingItems.addAll(
                    Arrays.asList(
                        *gson.fromJson<Array<SettingItem>>(
                            data,
                            Array<SettingItem>::class.java
                        )
                    )
                )
            } catch (e: Exception) {
                Log.e("ParseSetting", "parse setting error")
            }

            for (item in settingItems) {

                // Items whose key has no entry in settingDefs are skipped.
                val settingDef = settingDataSource.settingDefs.get(item!!.key)
                if (settingDef != null) {
                    settingDef.onChange(item)
                }

            }

            val oldTimestamp = settingDataSource.updateTimestamp
            // For example, a stored 5 and a loaded 6 write 6 to memory and prefs and delete both
            // cached pictures, while equal values keep the files.
            if (oldTimestamp != newTimeStamp) {

                if (oldTimestamp != newTimeStamp) {
                    settingDataSource.updateTimestamp = newTimeStamp
                    settingDataSource.prefs.edit().putInt("clap.setting.update_timestamp", newTimeStamp).apply()
                }
                // Cached pictures belong to the old settings
                val context = settingDataSource.mContext
                context.deleteFile("app_logo.png")
                context.deleteFile("portal_pic.png")
            }
            settingDataSource.reloadOemKeymaps()

            // When the setting's value is null or empty, userDefault is used, and a download
            // starts only if the resulting URL is non-empty.
            var url: String? = settingDataSource.portalPicture.value()
            if (url.isNullOrEmpty()) {
                url = settingDataSource.portalPicture.userDefault
            }
            if (url != null && url.length != 0) {
                settingDataSource.downloadPicture(url, "portal_pic.png", PortalPicDoneCallback(repository))
            }

            url = settingDataSource.menuLogo.value()
            if (url.length == 0) {
                url = settingDataSource.menuLogo.userDefault
            }
            if (url != null && url.length != 0) {
                settingDataSource.downloadPicture(url, "app_logo.png", AppLogoDoneCallback(repository))
            }
            repository.systemConfigState.postValue(1)
        }

        /**
         * Passed to downloadPicture for the portal picture and posts 1 to portalPicLoaded when
         * invoked.
         */
        class PortalPicDoneCallback(private val repository: DataRepository) : Function0<Unit> {
            override fun invoke() {
                repository.portalPicLoaded.postValue(1)
            }
        }

        /**
         * Passed to downloadPicture for the menu logo and posts 1 to appLogoLoaded when invoked.
         */
        class AppLogoDoneCallback(private val repository: DataRepository) : Function0<Unit> {
            override fun invoke() {
                repository.appLogoLoaded.postValue(1)
            }
        }
    }
}
