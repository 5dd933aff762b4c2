package app.settings

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.adapter.ConfigItem
import app.adapter.PortalAdapter
import app.base.BaseDialogFragment
import app.dialog.EventListener
import app.dialog.ItemListener
import app.dialog.PasswordDialogFragment
import app.dialog.PortalFragment
import app.portal.DismissListener
import app.settings2.SettingsViewModel
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.data.SettingDataSource.UserAgentDef
import com.calritor.tvrecyclerview.VerticalGridView
import dagger.android.support.AndroidSupportInjection
import ui.upgrade.UpgradeAskDialog
import java.util.Locale

/**
 * The app's settings as a list of rows: languages, subtitles, the parental lock and its password,
 * the info bar, LCN, the user agent, the colour-key functions, export and reset of the settings and
 * the app version. Option rows are locked until the password is given (left or right asks for it).
 * Typing the debug code on the version row opens the debug options.
 */
class SettingsFragment : BaseDialogFragment(), EventListener<ConfigItem> {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: SettingsViewModel
    lateinit var configGrid: VerticalGridView
    lateinit var userAgentList: Array<UserAgentDef>
    @JvmField var unlocked = false
    /** The digits typed so far toward the debug code. */
    @JvmField var inputNumber = 0
    /** The languages offered for audio and subtitles, one locale a language. */
    @JvmField val locales: List<Locale> = Locale.getAvailableLocales()
        .filter { it.country.isEmpty() && it.language.isNotEmpty() }
        .distinctBy { it.language }
        .sortedBy { it.displayName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
        userAgentList = UserAgentDef.values()
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_Background)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_portal_content, container, false)
        view.findViewById<TextView>(R.id.portal_title).setText(R.string.settings)
        view.findViewById<ImageView>(R.id.portal_icon).setImageResource(R.drawable.ic_setting_big)
        view.findViewById<Button>(R.id.save).visibility = View.GONE
        configGrid = view.findViewById(R.id.portal_config)
        configGrid.setFocusOutAllowed(true, true)
        configGrid.setItemSpacing(1)
        buildConfigItems()
        return view
    }

    /** Rebuilds every row from the current settings. */
    fun buildConfigItems() {
        val settings = viewModel.settings
        val items = ArrayList<ConfigItem>()
        val lockKeys = SettingKeyListener(this, 1)
        val offOn = arrayListOf(getString(R.string.Off), getString(R.string.On))
        fun switchRow(id: Int, title: Int, pref: SettingDataSource.SettingPref<Boolean>) = ConfigItem(
            id, 0, 3, getString(title), 0, ConfigItem.RadioBoxExtendData(if (pref.value()) 1 else 0, offOn),
            ItemListener<ConfigItem> { pref.setCurrentValue((it.extra as ConfigItem.RadioBoxExtendData).selected == 1) },
            null, null, lockKeys
        )

        items.add(ConfigItem(0, 0, 1, getString(R.string.language_setting)))
        items.add(ConfigItem(5, 0, 5, getString(R.string.audio_language_1st), 0, languageDisplayName(settings.audioLanguage1st.value()), null, this))
        items.add(ConfigItem(6, 0, 5, getString(R.string.audio_language_2nd), 0, languageDisplayName(settings.audioLanguage2nd.value()), null, this))
        items.add(switchRow(14, R.string.subtitle_switch, settings.subtitleEnable))
        items.add(ConfigItem(7, 0, 5, getString(R.string.subtitle_language_1st), 0, languageDisplayName(settings.subtitleLanguage1st.value()), null, this))
        items.add(ConfigItem(8, 0, 5, getString(R.string.subtitle_language_2nd), 0, languageDisplayName(settings.subtitleLanguage2nd.value()), null, this))

        items.add(ConfigItem(0, 0, 1, getString(R.string.lock_setting)))
        items.add(switchRow(15, R.string.Parent_Lock, settings.lockEnable))
        items.add(ConfigItem(10, 0, 5, getString(R.string.change_password), 0, null, null, this))

        items.add(ConfigItem(0, 0, 1, getString(R.string.play_setting)))
        val timeouts = listOf(3000, 5000, 8000, 15000)
        items.add(ConfigItem(
            16, 0, 3, getString(R.string.info_bar_timeout), 0,
            ConfigItem.RadioBoxExtendData(timeouts.indexOf(settings.infoBarTimeout.value()).coerceAtLeast(0), ArrayList(timeouts.map { "${it / 1000} s" })),
            ItemListener<ConfigItem> { settings.infoBarTimeout.setCurrentValue(timeouts[(it.extra as ConfigItem.RadioBoxExtendData).selected]) },
            null, null, lockKeys
        ))
        items.add(switchRow(17, R.string.LCN_Switch, settings.lcnSwitch))

        items.add(ConfigItem(0, 0, 1, getString(R.string.extend_setting)))
        items.add(ConfigItem(9, 0, 5, getString(R.string.user_agent), 0, settings.portalUserAgent.agentPref.value(), null, this))
        val funcs = viewModel.getFastKeyGroup(0)
        for ((i, info) in viewModel.getFastKeyList(0).withIndex()) {
            items.add(ConfigItem(
                100 + i, 0, 3, getString(info.displayNameId), 0,
                ConfigItem.RadioBoxExtendData(funcs.indexOf(info.fastKeyFunc).coerceAtLeast(0), ArrayList(funcs.map { it.getDisplayName(requireContext()) })),
                FunctionSelectListener(funcs, this, info), null, null, lockKeys
            ))
        }
        items.add(ConfigItem(11, 0, 5, getString(R.string.export_data), 0, null, null, this))
        items.add(ConfigItem(12, 0, 5, getString(R.string.clear_data), 0, null, null, this))
        items.add(ConfigItem(
            13, 0, 10, getString(R.string.software_version), 0,
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName,
            null, null, null, SettingKeyListener(this, 0)
        ))
        items.add(ConfigItem(18, 0, 5, getString(R.string.App_check_new_version), 0, null, null, this))
        configGrid.adapter = PortalAdapter(items)
    }

    /** The name shown for a stored language: "auto" gives the localized auto label, a 3-letter code the name of its locale in [locales]. */
    fun languageDisplayName(code: String): String =
        if (code == "auto") getString(R.string.auto)
        else (locales.firstOrNull { it.isO3Language == code } ?: Locale(code)).displayName

    /** Asks for a password; callback tells whether it was accepted, else the entry is cleared. */
    fun showPasswordDialog(title: String, callback: (String?) -> Boolean) {
        val dialog = PasswordDialogFragment(0, 0, true, title)
        dialog.listener = object : PasswordDialogFragment.PasswordListener {
            override fun onPasswordComplete(password: String) {
                if (callback(password)) {
                    dialog.setKeyboardVisible(false)
                    dialog.dismiss()
                } else {
                    dialog.clearInput()
                }
            }

            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onKey(keyCode: Int, event: KeyEvent?): Boolean = false
        }
        dialog.show(parentFragmentManager, "CustomPasswordDialog")
    }

    /** Shows items in a dialog of their own; onDismiss runs when it closes. */
    fun showConfigDialog(title: String, icon: Int, items: ArrayList<ConfigItem>, onDismiss: () -> Unit) {
        val dialog = PortalFragment(title, icon, items)
        dialog.dismissListener = DismissListener(0, onDismiss)
        dialog.show(childFragmentManager, "ConfigDialog")
    }

    override fun onEvent(item: ConfigItem) {
        when (item.id) {
            in 5..8 -> {
                val options = arrayListOf(languageDisplayName("auto"))
                locales.mapTo(options) { it.displayName }
                val selected = options.indexOf(item.extra?.toString()).coerceAtLeast(0)
                val rows = arrayListOf(ConfigItem(item.id, 0, 6, item.title, 0, ConfigItem.RadioBoxExtendData(selected, options), RadioBoxIndexListener(item)))
                showConfigDialog(item.title, R.drawable.ic_setting_big, rows, PortalSelectionHandler(this, item))
            }
            9 -> {
                val agent = item.extra?.toString()
                val options = ArrayList(userAgentList.filter { it != UserAgentDef.USER_AGENT_OTHER }.map { it.userAgent })
                val known = options.indexOf(agent)
                val rows = arrayListOf(
                    ConfigItem(9, 0, 6, getString(R.string.select_user_agent), 0, ConfigItem.RadioBoxExtendData(if (known >= 0) known else options.size, options), RadioBoxValueListener(item)),
                    ConfigItem(0, 0, 1, ""),
                    ConfigItem(9, 0, 2, getString(R.string.customize), 0, ConfigItem.EditExtendData(true, if (known >= 0) null else agent, 10, true), SettingItemListener(item))
                )
                showConfigDialog(item.title, R.drawable.ic_ua, rows, UserAgentSelectionHandler(this, item))
            }
            10 -> showPasswordDialog(getString(R.string.please_input_password), NewPasswordHandler(this))
            11 -> showPasswordDialog(getString(R.string.please_input_password), ShowDirectoryHandler(this))
            12 -> showPasswordDialog(getString(R.string.please_input_password), ClearDataHandler(this))
            18 -> {
                viewModel.repository.appVersionInfo.removeObservers(this)
                viewModel.repository.appVersionInfo.observe(this) { info ->
                    if (info != null && parentFragmentManager.findFragmentByTag("UpgradeAskFragment") == null) {
                        val dialog = UpgradeAskDialog()
                        dialog.arguments = Bundle().apply { putString("Upgrade_Version_Info", com.google.gson.Gson().toJson(info)) }
                        dialog.resultCallback = UpgradeHandler(this, info)
                        dialog.show(parentFragmentManager, "UpgradeAskFragment")
                    }
                }
                viewModel.repository.upgradeCheck()
            }
        }
    }

    /** Unlocks the option rows when the entered password is right. */
    class PasswordCallback(private val fragment: SettingsFragment) : (String?) -> Boolean {
        override fun invoke(password: String?): Boolean {
            val ok = password != null && fragment.viewModel.checkPassword(password)
            if (ok) fragment.unlocked = true
            return ok
        }
    }

    companion object {
        /** The log level picked in the debug options (0 all ... 8 silent). */
        @JvmField var debugLogLevel = 0
    }
}
