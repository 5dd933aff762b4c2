/*
 * Builds and edits the settings form for one portal account held in a UserEntity, shown as rows in
 * a VerticalGridView. onCreate fetches three activity-scoped view models, onCreateView binds the
 * views, and onActivityCreated loads or creates the working entity, then builds the rows with
 * buildSettingItems. Adapter callbacks come back through onItem and onEvent, and both funnel into
 * applyItemChange, which writes the value into userEntityData and re-checks whether Save is
 * enabled. A protocol change posts to portalNameData, whose observer rebuilds the whole list
 * because the visible rows depend on the protocol. For user agent and EPG rows, onEvent opens a
 * PortalFragment picker instead.
 */
package app.portal

import app.adapter.ConfigItem
import app.adapter.ConfigItem.EditExtendData
import app.adapter.ConfigItem.RadioBoxExtendData
import app.adapter.PortalAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import base.BaseConfigFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.SettingDataSource.UserAgentDef
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tvrecyclerview.VerticalGridView
import com.google.android.material.imageview.ShapeableImageView
import app.dialog.ClickListener
import app.dialog.EventListener
import app.dialog.ItemListener
import app.dialog.PortalFragment
import app.glide.AppConfig
import app.glide.TimeFormatter
import app.settings2.SettingsViewModel
import app.settings2.UserViewModel
import app.settings2.UserViewModel2
import java.io.File

/**
 * Display and changing portal user info
 */
class PortalSettingsFragment : BaseConfigFragment(),
    ItemListener<ConfigItem>,
    EventListener<ConfigItem> {
    /**
     * Must be assigned before onCreate, which uses it to obtain view models scoped to the
     * activity, so they are shared with other fragments of that activity.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var userViewModel: UserViewModel2
    lateinit var settingViewModel: SettingsViewModel
    lateinit var portalViewModel: UserViewModel
    /**
     * Working entity that applyItemChange edits in place. It is assigned in onActivityCreated, and
     * any earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var userEntityData: UserEntity
    /**
     * Order matters: applyItemChange case 1 uses RadioBoxExtendData.selected as a direct index
     * into this list, and indexOf gives -1 for a protocol not listed.
     */
    private val protocolOptions by lazy {
        arrayListOf("stalker", "xtream", "m3u")
    }
    /**
     * Indexed the same way by applyItemChange case 11, while buildSettingItems selects the entry
     * matching deviceTypeName, or -1 if none matches.
     */
    private val deviceTypeOptions by lazy {
        arrayListOf(
            "MAG250",
            "MAG322",
            "MAG424"
        )
    }

    /**
     * Observed in onActivityCreated, where each new value rebuilds the adapter. Because it starts
     * with a value, the observer also fires once when the view becomes active.
     */
    private val portalNameData = MutableLiveData<String>("")
    /**
     * Filled from R.array.mode in onActivityCreated. applyItemChange maps indices 0, 1 and 2 to
     * live, vod and series, so the resource order must match.
     */
    lateinit var modeArray: ArrayList<String>
    /**
     * Read by buildSettingItems to hide the name row, and copied into a newly created entity. It
     * must be set before onActivityCreated to take effect.
     */
    var isExternal = false
    lateinit var portal_config: VerticalGridView
    lateinit var save: Button
    lateinit var portal_icon: ShapeableImageView

    /**
     * build the item data from the user entity
     *
     * @param userEntity the user data entity
     * @return list data of the config items
     */
    @SuppressLint("ResourceType")
    fun buildSettingItems(userEntity: UserEntity): ArrayList<ConfigItem> {
        // Ids at or above 1073741824 count as built-in, which hides the protocol, URL and xtream
        // credential rows. For example, id 5 is not built-in.
        val isBuiltIn = userEntity.id >= 1073741824L
        // An entity with a serverEntity also hides the protocol and URL rows.
        val advanced = userEntity.serverEntity != null

        // Rows appear in insertion order. The ids 1 to 11 are what applyItemChange and onItem
        // switch on, and type-1 rows with a null extra only head each group.
        val configItems = ArrayList<ConfigItem>()
        // Add seperator
        if (!isBuiltIn && !advanced) {
            // The protocol group appears only for editable accounts, with the current protocol
            // preselected.
            configItems.add(
                ConfigItem(
                    0, 0, 1,
                    getString(R.string.protocol_setting),
                    0, null
                )
            )
            // Add protocol selection
            configItems.add(
                ConfigItem(
                    1, 0, 3,
                    getString(R.string.prompt_protocol),
                    0,
                    RadioBoxExtendData(
                        protocolOptions.indexOf(userEntity.protocol),
                        protocolOptions
                    ),
                    this
                )
            )
        }
        // Add seperator
        configItems.add(
            ConfigItem(
                0, 0, 1,
                getString(R.string.account_setting),
                0, null
            )
        )
        // Add account name
        if (!isExternal) {
            // External accounts get no name row.
            configItems.add(
                ConfigItem(
                    2, 0, 2,
                    getString(R.string.prompt_sname),
                    0,
                    EditExtendData(
                        true,
                        userEntity.serverName,
                        10,
                        validator = NonEmptyFilter(this)
                    ),
                    this
                )
            )
        }
        // Add url
        if (!isBuiltIn && !advanced) {
            // The row's initial valid flag comes from isValidServerUrl, the same check
            // applyItemChange case 3 reruns on every edit.
            configItems.add(
                ConfigItem(
                    3, 0, 2,
                    getString(R.string.prompt_surl),
                    0,
                    EditExtendData(
                        UserViewModel.isValidServerUrl(userEntity.serverUrl),
                        userEntity.serverUrl,
                        12,
                        validator = PortalNameValidator(this)
                    ),
                    this
                )
            )
        }
        // Add mac address
        if (userEntity.protocol == "stalker" &&
            (AppConfig.channel != "272e" && AppConfig.channel != "2718" || settingViewModel.settings.macEnabled)
        ) {
            // && binds tighter than ||, so the row shows for stalker when the channel is neither
            // listed value, or whenever macEnabled is set.
            configItems.add(
                ConfigItem(
                    9, 0, 2,
                    getString(R.string.prompt_mac),
                    0,
                    EditExtendData(
                        true,
                        userEntity.mac,
                        13
                    ),
                    this
                )
            )
        }
        // Add device type
        if (userEntity.protocol == "stalker") {
            // If deviceTypeName is not one of the three options, the selection starts at -1.
            configItems.add(
                ConfigItem(
                    11, 0, 3,
                    "Device Type",
                    0,
                    RadioBoxExtendData(
                        deviceTypeOptions.indexOf(userEntity.deviceTypeName),
                        deviceTypeOptions
                    ),
                    this,
                    this
                )
            )
        }


        // Xstream protocol u/p
        if (!isBuiltIn && userEntity.protocol == "xtream") {
            // Xtream credentials sit in the account group. Stalker reuses ids 5 and 6 further
            // down, and applyItemChange requires non-empty text only for xtream.
            configItems.add(
                ConfigItem(
                    5, 0, 2,
                    getString(R.string.username),
                    0,
                    EditExtendData(
                        true,
                        userEntity.user,
                        10,
                        validator = BlankStringCheck.INSTANCE
                    ),
                    this
                )
            )
            configItems.add(
                ConfigItem(
                    6, 0, 2,
                    getString(R.string.password),
                    0,
                    EditExtendData(
                        true,
                        userEntity.psw,
                        11,
                        validator = EmptyStringCheck.INSTANCE
                    ),
                    this
                )
            )
        }

        // Add movie or series option
        if (userEntity.protocol != "m3u") {
            // Lowercasing lets a stored "VOD" map to 1. Any mode other than vod or series,
            // including live, maps to 0, the inverse of applyItemChange case 4.
            configItems.add(
                ConfigItem(
                    4, 0, 3,
                    getString(R.string.prompt_mode),
                    0,
                    RadioBoxExtendData(
                        when (userEntity.mode.lowercase()) {
                            "vod" -> 1
                            "series" -> 2
                            else -> 0
                        },
                        modeArray
                    ),
                    this
                )
            )
        }
        // Add Stalker protocol Browse mode
        if (userEntity.protocol == "stalker") {
            // Add Stalker stream browse mode
            configItems.add(
                ConfigItem(
                    10, 0, 3,
                    getString(R.string.stalker_engine),
                    0,
                    RadioBoxExtendData(
                        userEntity.browseMode?.toInt() ?: 0,
                        arrayListOf(
                            getString(R.string.auto),
                            getString(R.string.api),
                            getString(R.string.web_browse),
                        )
                    ),
                    this
                )
            )
        }

        // Add seperator
        configItems.add(
            ConfigItem(
                0, 0, 1,
                getString(R.string.extend_setting),
                0, null
            )
        )

        // Add UA
        configItems.add(
            ConfigItem(
                8, 0, 5,
                getString(R.string.user_agent),
                0,
                if (userEntity.ua.isNullOrEmpty()) settingViewModel.playerOption.userAgent else userEntity.ua,
                this,
                this
            )
        )
        // Stalker u/p
        if (userEntity.protocol == "stalker") {
            // Stalker credentials carry no validator, so empty values are accepted.
            configItems.add(
                ConfigItem(
                    5, 0, 2,
                    getString(R.string.username),
                    0,
                    EditExtendData(
                        true,
                        userEntity.user,
                        10
                    ),
                    this
                )
            )
            configItems.add(
                ConfigItem(
                    6, 0, 2,
                    getString(R.string.password),
                    0,
                    EditExtendData(
                        true,
                        userEntity.psw,
                        11
                    ),
                    this
                )
            )
        }

        //add epg url (only for xstream and m3u)
        if (userEntity.protocol == "xtream" || userEntity.protocol == "m3u") {
            // An empty stored EPG is shown as "default", and applyItemChange case 7 turns
            // "default" back into "", so the value round-trips.
            configItems.add(
                ConfigItem(
                    7, 0, 5,
                    getString(R.string.external_epg),
                    0,
                    if (userEntity.epg.isNullOrEmpty()) "default" else userEntity.epg,
                    this,
                    this
                )
            )
        }

        // The caller wraps this list in a new PortalAdapter. Both onActivityCreated and the
        // portalNameData observer rebuild it from scratch.
        return configItems
    }


    /**
     * Load the portal icon
     */
    fun loadPortalIcon() {
        // Any protocol other than xtream or m3u falls back to the stalker drawable.
        val defaultIco = when (userEntityData.protocol) {
            "xtream" -> R.drawable.ic_protocol_xtream
            "m3u" -> R.drawable.ic_protocol_m3u
            else -> R.drawable.ic_protocol_stalker
        }
        // A local portal_pic.png, when the data source returns a URI for it, replaces the protocol
        // default.
        val localIcon = portalViewModel.repository.settingDataSource.getLocalFileUri("portal_pic.png")
        // Layout params take pixels, so this is a fixed 180 px height.
        portal_icon.layoutParams.height = 180
        if (localIcon != null) {
            portal_icon.setImageURI(localIcon)
        } else {
            portal_icon.setImageResource(defaultIco)
        }
        // The entity's own icon is loaded on top of the immediate placeholder. A value starting
        // with http is fetched remotely with a 5000 ms timeout; any other value is read as a path
        // under filesDir.
        if (!userEntityData.icon.isNullOrEmpty()) {
            val iconUrl = userEntityData.icon
            if (iconUrl != null && iconUrl.startsWith("http")) {
                Glide.with(requireContext())
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .timeout(5000)
                    .into(portal_icon)
            }
            else {
                // The !! cannot fail here because isNullOrEmpty was already checked.
                val imgFile = File(requireContext().filesDir, iconUrl!!)
                Glide.with(requireContext())
                    .asBitmap()
                    .load(imgFile)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(portal_icon)
            }
        }
    }

    /**
     * Show selection dialog for icon change
     */
    fun showIconPicker(
        title: String,
        icoId: Int,
        iconOptions: ArrayList<ConfigItem>,
        iconSelected: () -> Unit
    ) {
        // The caller's action runs when the picker closes.
        val icoFragment = PortalFragment(title, icoId, iconOptions)
        icoFragment.show(childFragmentManager, "ChangeIcoFragment")
        // Assigned after show(), which only commits a fragment transaction, so the listener is in
        // place before the dialog can be dismissed.
        icoFragment.dismissListener = DismissListener(0, iconSelected)
    }

    /**
     * Apply a changed config item to the user entity
     *
     * @param item the changed config item
     */
    fun applyItemChange(item: ConfigItem) {
        // Each branch casts extra to the type that buildSettingItems or onEvent gave that id. A
        // mismatch would throw ClassCastException.
        when (item.id) {
            1 -> {
                val data = item.extra as RadioBoxExtendData
                // The icon is reloaded only when the entity has no icon of its own, because only
                // the fallback drawable depends on the protocol.
                userEntityData.protocol = protocolOptions[data.selected]
                if (userEntityData.icon.isNullOrEmpty()) {
                    loadPortalIcon()
                }
            }
            2 -> {
                val data = item.extra as EditExtendData
                userEntityData.serverName = data.text ?: ""
                // Any text, including empty, marks the name row valid here.
                data.valid = true
            }
            3 -> {
                val data = item.extra as EditExtendData
                userEntityData.serverUrl = data.text ?: ""
                // A null text is stored as "" and then re-validated.
                data.valid = UserViewModel.isValidServerUrl(userEntityData.serverUrl)
            }
            4 -> {
                val data = item.extra as RadioBoxExtendData
                // Index 1 becomes vod, 2 becomes series, and anything else becomes live.
                userEntityData.mode = when (data.selected) {
                    1 -> "vod"
                    2 -> "series"
                    else -> "live"
                }
            }
            5 -> {
                val data = item.extra as EditExtendData
                userEntityData.user = data.text
                // Only xtream requires a username. Stalker rows keep whatever valid flag they
                // already have.
                if (userEntityData.protocol == "xtream") {
                    data.valid = !data.text.isNullOrEmpty()
                }
            }
            6 -> {
                val data = item.extra as EditExtendData
                userEntityData.psw = data.text
                if (userEntityData.protocol == "xtream") {
                    data.valid = !data.text.isNullOrEmpty()
                }
            }
            7 -> {
                // Id 7 arrives two ways: type 5 is the main row, whose extra is plain text, and
                // type 2 is the customize field inside the EPG picker.
                if (item.type == 5) {
                    userEntityData.epg = item.extra?.toString() ?: ""
                    if (userEntityData.epg == "default") {
                        userEntityData.epg = ""
                    }
                } else if (item.type == 2) {
                    val data = item.extra as EditExtendData
                    userEntityData.epg = data.text
                }
            }
            8 -> {
                // A null extra stores "", which buildSettingItems later shows as the player's
                // default agent.
                userEntityData.ua = item.extra?.toString() ?: ""
            }
            9 -> {
                val data = item.extra as EditExtendData
                userEntityData.mac = data.text ?: ""
                val mac = userEntityData.mac
                // An empty MAC is accepted. A non-empty one must pass TimeFormatter.isValidMac.
                data.valid = mac.isNullOrEmpty() || TimeFormatter.isValidMac(mac)
            }
            // Stores the raw index, which matches the auto, api, web option order built in
            // buildSettingItems.
            10 -> {
                val data = item.extra as RadioBoxExtendData
                userEntityData.browseMode = data.selected
            }
            11 -> {
                val data = item.extra as RadioBoxExtendData
                // Out of range if the row still has selection -1.
                userEntityData.deviceType = deviceTypeOptions[data.selected]
            }
            else -> {

            }
        }
        userEntityData.toString()
        // Every change re-evaluates the whole entity, so Save reflects the latest edit.
        save.isEnabled = UserViewModel.isValidEntity(userEntityData)
    }

    /**
     * Handles only the user agent row (id 8) and the EPG main row (id 7, type 5). Each builds a
     * dropdown, a blank separator and a customize field, then opens the picker with a callback
     * that runs on dismiss.
     */
    override fun onEvent(item: ConfigItem) {
        var hasExtra: String? = null
        val unselected: ArrayList<ConfigItem>
        val icon: Int
        val listener: () -> Unit
        when (item.id) {
            8 -> {
                unselected = ArrayList()
                val defaultEpgList = UserAgentDef.values()
                // The current value is the row's text, or the player's default agent when extra is
                // null.
                var userAgent: String? = item.extra?.toString() ?: settingViewModel.playerOption.userAgent
                val dropUA = RadioBoxExtendData(-1, ArrayList<String>())

                // Every UserAgentDef except USER_AGENT_OTHER becomes an option. A match selects
                // its index and clears userAgent so the customize field starts empty. For example,
                // matching the second listed agent gives selected 1.
                defaultEpgList.forEach {
                    if (it != UserAgentDef.USER_AGENT_OTHER) {
                        dropUA.options.add(it.userAgent)
                        if (it.userAgent == userAgent) {
                            dropUA.selected = dropUA.options.size - 1
                            userAgent = null
                        }
                    }
                }
                // With no match, selected becomes options.size, one past the last entry, so
                // no listed agent is selected. For example, 3 listed agents and an unknown value
                // give index 3, and the value stays in the customize field.
                if (dropUA.selected == -1) {
                    dropUA.selected = dropUA.options.size
                }
                unselected.add(
                    ConfigItem(
                        8, 0, 6,
                        getString(R.string.user_agent),
                        0,
                        dropUA,
                        SelectionListener(item)
                    )
                )
                // A blank type-1 row separates the dropdown from the customize field.
                unselected.add(ConfigItem(0, 0, 1, "", 0, null))
                // Prefilled with the unmatched agent, or null when a listed agent matched.
                unselected.add(
                    ConfigItem(
                        8, 0, 2,
                        getString(R.string.customize),
                        0,
                        EditExtendData(
                            true,
                            userAgent,
                            10,
                            true
                        ),
                        PortalConfigListener(item)
                    )
                )
                // Runs when the picker closes.
                listener = PortalRefreshTask(this, item)
                icon = R.drawable.ic_ua
            }
            7 -> {
                if (item.type != 5) {
                    return
                }
                // The EPG dropdown has a single "default" option.
                unselected = ArrayList()
                val extra: String? = item.extra?.toString()
                val dropEpg = RadioBoxExtendData(-1, ArrayList<String>())
                dropEpg.selected = -1
                dropEpg.options.add("default")
                // An empty or "default" value selects index 0 and leaves customize blank. A custom
                // URL selects 1, past the only option, and fills customize with it.
                if (extra.isNullOrEmpty() || extra == "default") {
                    dropEpg.selected = 0
                } else {
                    hasExtra = extra
                }
                if (dropEpg.selected == -1) {
                    dropEpg.selected = dropEpg.options.size
                }
                unselected.add(
                    ConfigItem(
                        7, 0, 6,
                        getString(R.string.external_epg),
                        0,
                        dropEpg,
                        RadioBoxSelector(item)
                    )
                )
                unselected.add(ConfigItem(0, 0, 1, "", 0, null))
                unselected.add(
                    ConfigItem(
                        7, 0, 2,
                        getString(R.string.customize),
                        0,
                        EditExtendData(
                            true,
                            hasExtra,
                            12,
                            true,
                            validator = PortalFilter(this)
                        ),
                        ConfigUpdateListener(item)
                    )
                )
                // Runs when the EPG picker closes.
                listener = PortalSelectionTask(this, item)
                icon = R.drawable.ic_epg
            }
            else -> {
                return
            }
        }

        // Every branch that reaches here has assigned icon, unselected and listener, which lets
        // them be vals declared without initializers.
        showIconPicker(
            title = item.title,
            icoId = icon,
            iconOptions = unselected,
            iconSelected = listener
        )

    }

    /**
     * Before fragment show up.
     *
     * @param savedInstanceState state saved data
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after both onCreate (view models) and onCreateView (views) have run, so both are
        // usable here.
        super.onActivityCreated(savedInstanceState)
        userViewModel.currentUser.toString()
        val current = userViewModel.currentUser
        // With no current user, a new stalker entity is made with id 0 and priority -1. Otherwise
        // the stored user is looked up by id (the !! throws if absent) and copied with copyFrom
        // into a fresh UserEntity, whose realUserData becomes the working entity.
        userEntityData = (if (current == null) {
            UserEntity(
                id = 0L,
                protocol = "stalker",
                serverUrl = "http://",
                serverName = "",
                priority = -1,
                external = isExternal
            )
        } else {
            val stored = userViewModel.findUserById(current.id)!!
            val copy = UserEntity()
            copy.copyFrom(stored)
            copy.realUserData
        }).also { it.toString() }

        // Filled before buildSettingItems, which reads modeArray. The !! throws if the fragment
        // has no activity.
        modeArray = ArrayList()
        modeArray.addAll(
            activity?.resources?.getStringArray(
                R.array.mode
            )!!.asList()
        )

        // Needs userEntityData, so it must come after the assignment above.
        loadPortalIcon()

        // Enables drawing for the grid, lets focus leave it, and sets the item spacing.
        portal_config.setWillNotDraw(false)
        portal_config.setFocusOutAllowed(true, true)
        portal_config.setItemSpacing(1)
        // Builds the initial rows from the working entity.
        portal_config.adapter = PortalAdapter(buildSettingItems(userEntityData.realUserData))

        // A protocol change in onItem sets this value, and the whole list is rebuilt for the new
        // protocol.
        portalNameData.observe(viewLifecycleOwner) {
            portal_config.adapter = PortalAdapter(buildSettingItems(userEntityData.realUserData))
        }

        // Saves the edited user (asking first when an account's server or protocol changes).
        save.setOnClickListener(ClickListener(this, 2))
        save.setOnFocusChangeListener(listener4@{ _, hasFocus ->
            if (!hasFocus) {
                return@listener4
            }
        })
        // Initial Save state. After this, applyItemChange updates it on each edit.
        save.isEnabled = UserViewModel.isValidEntity(userEntityData)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each view model is keyed on requireActivity(), so the instances live as long as the
        // activity.
        userViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[UserViewModel2::class.java]
        portalViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[UserViewModel::class.java]
        settingViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only binds views. All data setup waits for onActivityCreated.
        val view = inflater.inflate(R.layout.fragment_portal_content, container, false)
        this.portal_config = view.findViewById(R.id.portal_config)
        this.save = view.findViewById(R.id.save)
        this.portal_icon = view.findViewById(R.id.portal_icon)
        return view
    }

    /**
     * Text rows (type 2) are always applied. Among other types, only protocol, mode, browse mode
     * and device type act here; user agent and EPG go through onEvent.
     */
    override fun onItem(item: ConfigItem?) {
        if (item == null) {
            return
        }
        if (item.type != 2) {
            val kind = item.id
            if (kind == 1) {
                val data = item.extra as RadioBoxExtendData
                // A change is applied only when the selected protocol differs from the current
                // one, so re-picking the same protocol causes no rebuild.
                if (data.options[data.selected] != userEntityData.protocol) {
                    applyItemChange(item)
                    val protocol = userEntityData.protocol
                    if (protocol != null) {
                        // Setting the value notifies the observer, which rebuilds the list for the
                        // new protocol.
                        portalNameData.value = protocol
                    }
                }
            }
            // The protocol row returns here after its own handling; only mode, browse mode and
            // device type fall through to applyItemChange.
            if (kind != 4 && kind != 10 && kind != 11) {
                return
            }
        }
        applyItemChange(item)
    }

    companion object {
        const val NO_INDEX = 0
    }

}
