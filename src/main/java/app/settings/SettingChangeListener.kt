/*
 * Applies changes from the debug settings dialog row by row, choosing the action by row id. The
 * device-id row checks the typed text, records the result in the row's valid flag, stores the id
 * through the repository's setting data source, and then resets ProtocolUtils.defaultMac from
 * getRandomMac. The two option rows write the selected index to a shared static log level and to a
 * player debug flag in the view model's settings. Rows with other ids are ignored.
 */
package app.settings

import app.adapter.ConfigItem
import app.dialog.ItemListener
import app.glide.ProtocolUtils
import app.glide.TimeFormatter

class SettingChangeListener(private val fragment: SettingsFragment) : ItemListener<ConfigItem> {
    override fun onItem(item: ConfigItem?) {
        item?.let {
            // Rows of the debug dialog: 3 is the MAC (device id) text field, 1 and 2 are option rows.
            when (item.id) {
                3 -> {
                    val ex = item.extra as ConfigItem.EditExtendData
                    ex.text.let {
                        if (it.isNullOrEmpty()) {
                            ex.valid = true
                            // No identity entered: a new one is generated and stored
                            with(fragment.viewModel.repository) {
                                settingDataSource.setStalkerMac(null)
                                ProtocolUtils.defaultMac = getRandomMac()
                            }
                            // Because let is inline, this returns from onItem itself, so the
                            // validation below never runs for empty text.
                            return
                        }
                        val ret = TimeFormatter.isValidMac(it)
                        ex.valid = ret
                        // Nothing is stored when the text already equals what getRandomMac
                        // returns. An invalid entry is marked invalid but not stored, so the
                        // earlier id stays in place.
                        if (ret && fragment.viewModel.repository.getRandomMac() != it
                        ) {
                            with(fragment.viewModel.repository) {
                                settingDataSource.setStalkerMac(it)
                                ProtocolUtils.defaultMac = getRandomMac()
                            }
                        }
                    }
                }

                1 -> {
                    val ex = item.extra as ConfigItem.RadioBoxExtendData
                    // The selected index becomes the level as is, with no range check, so option 0
                    // gives level 0.
                    SettingsFragment.debugLogLevel = ex.selected
                }

                2 -> {
                    val ex = item.extra as ConfigItem.RadioBoxExtendData
                    // Only index 1 sets playerDebugEnable, and any other index clears it.
                    fragment.viewModel.settings.playerDebugEnable = ex.selected == 1
                }
            }
        }
    }
}
