package app.settings

import androidx.lifecycle.z_2
import app.adapter.ConfigBean
import app.dialog.ItemListener
import app.glide.ProtocolUtils
import app.glide.TimeFormatter
import com.calritor.tv.room.data.DataRepository

class SettingChangeListener(private val fragment: SettingFragment) : ItemListener<ConfigBean> {
    override fun onItem(item: ConfigBean?) {
        item?.let {
            // Type 3 is a MAC text field, and types 1 and 2 are radio choices.
            when (item.type) {
                3 -> {
                    val ex = item.extendData as ConfigBean.EditExtendData
                    ex.text.let {
                        if (it.isNullOrEmpty()) {
                            ex.valid = true
                            // No identity entered: a new one is generated and stored
                            with(fragment.viewModel.repository) {
                                settings.setStalkerMac(null)
                                // defaultMac is re-read from the repository so that it matches
                                // what is now stored.
                                ProtocolUtils.defaultMac = DataRepository.getMacAddress(this)
                            }
                            return
                        }
                        val ret = TimeFormatter.isValidMac(it)
                        ex.valid = ret
                        // Only a valid MAC that differs from the current one is saved. An invalid
                        // entry only marks the field invalid.
                        if (ret && DataRepository.getMacAddress(fragment.viewModel.repository) != it
                        ) {
                            with(fragment.viewModel.repository) {
                                settings.setStalkerMac(it)
                                ProtocolUtils.defaultMac = DataRepository.getMacAddress(this)
                            }
                        }
                    }
                }

                1 -> {
                    val ex = item.extendData as ConfigBean.RadioBoxExtendData
                    z_2.e = ex.index
                }

                2 -> {
                    val ex = item.extendData as ConfigBean.RadioBoxExtendData
                    // Only index 1 sets isInitialized, and any other index clears it.
                    fragment.viewModel.settings.isInitialized = ex.index == 1
                }
            }
        }
    }
}
