/*
 * Runs a full-screen dialog programme guide for the current channel genre on top of the base guide
 * class, filling in channel rows, day schedules and a programme detail pane with a key help bar.
 * Loading has three steps, each run on an io thread with its result handed to the main thread:
 * loadGuide builds the channel list, loadChannel fills one row from the view model, and
 * loadSchedule turns EPG entries into schedules through buildPrograms. Several feature checks from
 * the base class act as key actions: they change the day, jump to now or open a genre picker, then
 * answer true. Picking a channel saves it as the current status and plays it, sometimes behind a
 * password dialog. The view models come from the activity in onCreate and must exist before
 * onCreateView, which reads settings and the week range from them.
 */
package app.livetv

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import com.calritor.guide.GuideConstants
import com.calritor.onlinetv1.R
import app.adapter.HelpMenuAdapter
import app.adapter.HelpMenuData
import com.calritor.tv.room.data.SettingDataSource.FastKeyFunc
import app.datasource.GenreChannelPosition
import app.dialog.KeyHandler
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.PasswordDialogFragment
import app.programs.EpgEntry
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import app.main.listeners.PortalScreenEventObserver
import app.main.listeners.ScreenEventObserver
import program.ChannelInfo
import program.CyneRenSchedule
import app.tasks.DispatchRunnable
import app.tasks.GuideChannelsAdapter
import app.glide.ProtocolUtils
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

class CyneRenFragment : GuideConstants<CyneRenFragment.SimpleProgram>(), KeyRouter.KeyRouterListener,
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Activity-scoped, set in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LiveViewModel
    /**
     * Activity-scoped like viewModel; gives the fast-key lists, remote key defines and the channel
     * number setting.
     */
    lateinit var settingViewModel: SettingsViewModel
    /**
     * Server base cached by resolveUrl; onResume sets it back to null so it is fetched again after
     * each resume.
     */
    private var baseUrl: String? = null
    /**
     * The activity, if it is an OverlayController; it gets the surface layout params in onResume
     * and null in onDestroyView.
     */
    private var overlayHost: OverlayController? = null
    /**
     * Set in onCreateView from isLcnSupported; when true, rows and the header show a channel's
     * sortOrder, otherwise its list index plus one.
     */
    @JvmField
    var useChannelNumber = false
    @JvmField
    var isNotified: Boolean = false
    /**
     * Formats a day as four-digit year, month and day joined by hyphens, the same pattern that
     * dateParser reads.
     */
    @JvmField
    val dateFormatter = object : kotlin.Function1<LocalDate, String> {
        override fun invoke(p1: LocalDate): String {
            return p1.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        }
    }
    /**
     * Reads the week entries' fMysql strings in onCreateView; text in any other pattern throws
     * DateTimeParseException.
     */
    private val dateParser = object : kotlin.Function1<String, LocalDate> {
        override fun invoke(p1: String): LocalDate {
            return LocalDate.parse(p1, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        }
    }
    /**
     * Routes key events back to this fragment, which is its listener.
     */
    val keyEventHandler = KeyRouter(this)
    /**
     * Starts at -1, outside the states 0 to 3, so the first showProgramDetail call always builds
     * the help bar.
     */
    private var lastState = -1

    /** A guide row's channel: its list index as id, its channel id as title, its logo URL as category. */
    class ChannelItem(
        private val id: String,
        var chId: String?,
        private var number: Int?,
        private var name: Spanned?,
        var imageUrl: String?
    ) : ChannelInfo {
        override fun getId(): String = id
        override fun getTitle(): String? = chId
        override fun setTitle(value: String?) { chId = value }
        override fun getNumber(): Int? = number
        override fun setNumber(number: Int?) { this.number = number }
        override fun getName(): Spanned? = name
        override fun setName(name: Spanned?) { this.name = name }
        override fun getCategory(): String? = imageUrl
        override fun setCategory(value: String?) { imageUrl = value }

        /**
         * Two items are equal only if all five fields match, number included, although toString
         * leaves number out.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelItem) return false
            return id == other.id && chId == other.chId && number == other.number &&
                    name == other.name && imageUrl == other.imageUrl
        }

        /**
         * Mixes the same five fields as equals with factor 31, a null field adding 0, so equal
         * items get equal hashes.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + (chId?.hashCode() ?: 0)
            result = result * 31 + (number?.hashCode() ?: 0)
            result = result * 31 + (name?.hashCode() ?: 0)
            result = result * 31 + (imageUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "id=$id, chId=$chId, name=$name, imageUrl=$imageUrl"
        }
    }

    /**
     * Payload of each schedule built by buildPrograms: id is the hashed entry id as text, metadata
     * is the time-range line, and epg keeps the raw entry that showProgramDetail checks for an
     * archive.
     */
    data class SimpleProgram(
        val id: String,
        val description: String?,
        val metadata: String,
        val epg: EpgEntry?
    )

    /**
     * Like most of the feature checks here, it answers false; only the favorite, guide, back and
     * recording checks answer true, each after running an action.
     */
    override fun isTimeshiftAvailable(): Boolean {
        return false
    }

    override fun isFavoriteAvailable(): Boolean {
        // Besides answering the check, this goes to the previous day.
        changeDay(false)
        return true
    }

    /**
     * Fills the title, metadata and description views from the program; a null program sets all
     * three to null, which leaves them empty.
     */
    override fun showProgramDetail(program: CyneRenSchedule<SimpleProgram>?) {
        view?.findViewById<TextView?>(R.id.cyneren_detail_title)?.text = program?.displayTitle
        view?.findViewById<TextView?>(R.id.cyneren_detail_metadata)?.text = program?.program?.metadata
        view?.findViewById<TextView?>(R.id.cyneren_detail_description)?.text = program?.program?.description

        val helpInfo = view?.findViewById<HorizontalGridView?>(R.id.cyneren_help_info)
        helpInfo?.apply {
            // The grid is set up only the first time, right-aligned with a new HelpMenuAdapter;
            // later calls reuse that adapter.
            if (adapter == null) {
                windowAlignment = BaseGridView.WINDOW_ALIGN_HIGH_EDGE
                setGravity(Gravity.END)
                adapter = HelpMenuAdapter()
            }

            val adapter = getAdapter() as HelpMenuAdapter
            val menuItemData: MutableList<HelpMenuData> = ArrayList()
            // Uses the same screen value 3 that getKeyAction and the dialog's KeyHandler use.
            val list = settingViewModel.getFastKeyList(3)

            // Help bar state; the items are only rebuilt when it changes.
            val currentState: Int = if (program == null) {
                // Mapping: null is 0, an empty slot is 1, a programme not airing with an archive
                // is 3, and anything else, airing or not, is 2.
                0
            } else if (program.hasNoProgram) {
                1
            } else if (!program.isAiring()) {
                if (program.program?.epg?.hasArchive == true) {
                    3
                } else {
                    2
                }
            } else {
                2
            }

            // The items built below don't depend on which of the four states is current; a change
            // just rebuilds and resets the list.
            if (currentState != lastState) {
                lastState = currentState
                if (currentState == 0 || currentState == 1 || currentState == 2 || currentState == 3) {
                    // The F1 define, when present, comes first in the bar, with the key-group
                    // label; the matching fast keys follow in list order.
                    settingViewModel.getRemoteDefine("KEY_F1")?.let {
                        val keyText = FastKeyFunc.FAST_KEY_GROUP.getDisplayName(requireContext())
                        menuItemData.add(HelpMenuData(it, keyText))
                    }

                    for (item in list) {
                        // Only the fast keys with these ordinals are shown in the help bar.
                        when (item.fastKeyFunc?.ordinal) {
                            20, 18, 19, 11 -> {
                                val keyText = item.fastKeyFunc!!.getDisplayName(requireContext())
                                menuItemData.add(HelpMenuData(item.imagePath, keyText))
                            }
                        }
                    }
                }

                // Runs even when no item matched, which empties the bar.
                adapter.setItems(menuItemData)
            }
        }
    }

    override fun isSubtitleAvailable(): Boolean {
        return false
    }

    override fun isRadioAvailable(): Boolean {
        return false
    }

    override fun isLiveAvailable(): Boolean {
        return false
    }

    override fun isSeriesAvailable(): Boolean {
        return false
    }

    override fun isMenuAvailable(): Boolean {
        return false
    }

    /**
     * Opens the genre picker before answering.
     */
    override fun isGuideAvailable(): Boolean {
        showChannelGroupDialog()
        return true
    }

    /**
     * Shows a single-choice list of the live genres labelled by deepId; a null genre list shows
     * nothing.
     */
    fun showChannelGroupDialog() {
        val genres = viewModel.getLiveGenres(true)
        if (genres == null) return
        // Checked item of the dialog, shared with the selection listener.
        val genreIndexHolder = Ref.IntRef()

        val currentStatus = viewModel.getCurrentGenreId()
        // The return only skips to the next genre, so if several match, the last one is checked;
        // with no match the IntRef's default 0 checks the first.
        genres.forEachIndexed { index, genre ->
            if (genre.genreName == currentStatus) {
                genreIndexHolder.element = index
                return@forEachIndexed
            }
        }

        // The listener shares the IntRef, the genre list and this fragment, so it can read the
        // choice and act on the guide.
        androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(R.string.select_channel_group)
            .setSingleChoiceItems(
                genres.map { it.deepId }.toTypedArray(),
                genreIndexHolder.element,
                GenreSelectionListener(genreIndexHolder, genres, this)
            ).show()
    }

    override fun isPlaybackAvailable(): Boolean {
        return false
    }

    override fun isExitAvailable(): Boolean {
        return false
    }

    override fun isAudioAvailable(): Boolean {
        return false
    }

    override fun isInfoAvailable(): Boolean {
        return false
    }

    override fun isPortalAvailable(): Boolean {
        return false
    }

    override fun isEpgAvailable(): Boolean {
        return false
    }

    override fun isRecentAvailable(): Boolean {
        return false
    }

    override fun isBackAvailable(): Boolean {
        // Besides answering the check, this goes back to the programmes airing now.
        jumpToNow()
        return true
    }

    override fun isHomeAvailable(): Boolean {
        return false
    }

    override fun isSearchAvailable(): Boolean {
        return false
    }

    override fun isRecordingAvailable(): Boolean {
        // Besides answering the check, this goes to the next day.
        changeDay(true)
        return true
    }

    /**
     * Injects through the application's Android injector, then takes both view models from the
     * activity, so they are shared with other users of that activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as dagger.android.HasAndroidInjector).androidInjector().inject(this)
        viewModel = ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
        settingViewModel = ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    /**
     * The week range sets startDate from the first entry and endDate from the last; a null or
     * empty week leaves both as they were, and a null fMysql throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        useChannelNumber = settingViewModel.isLcnSupported()

        hasChannels = true
        val weekData = viewModel.repository.getWeek()
        if (!weekData.isNullOrEmpty()) {
            startDate = dateParser(weekData.first().fMysql!!)
            endDate = dateParser(weekData.last().fMysql!!)
        }
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val dialog = dialog
        // The dialog is null when the fragment does not show as a dialog; then no key listener is
        // set.
        dialog?.setOnKeyListener(KeyHandler(this, 3))
        return root
    }

    /**
     * Both observers are bound to the view lifecycle, so they stop when the view is destroyed and
     * are added again with a new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.playLiveData.observe(viewLifecycleOwner, PortalScreenEventObserver(5, EpgDayLoader(this) as (Any?) -> Unit))
        viewModel.genreLiveData.observe(viewLifecycleOwner, ScreenEventObserver(6, EpgChannelPageLoader(this) as (Any?) -> Unit))
    }

    /**
     * Gives null to the layout listener that onResume registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        overlayHost?.addLayoutListener(null)
    }

    /**
     * Closes the password dialog opened by onChannelClicked, found by the same tag, so it does not
     * stay open after the guide.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val passwordDialog =
            requireActivity().supportFragmentManager.findFragmentByTag("Epg_Psw_Dialog") as PasswordDialogFragment?
        passwordDialog?.dismiss()
        super.onDismiss(dialog)
    }

    override fun onGlobalLayout() {
    }

    /**
     * The header shows number and name, for example "5.News" for index 4 when channel numbers are
     * off.
     */
    override fun onResume() {
        super.onResume()
        val channelInfo = view?.findViewById<TextView?>(R.id.channel_info)
        val currentChannel = viewModel.getChannelAt(viewModel.getCurrentIndex(), viewModel.getCurrentGenreId())
        currentChannel?.let {
            val number = if (useChannelNumber) {
                it.sortOrder
            } else {
                viewModel.getCurrentIndex() + 1
            }
            channelInfo?.text = "${number}.${it.name}"
        }

        val videoSurface = view?.findViewById<SurfaceView?>(R.id.cyneren_surfaceview)
        // The surface is put above the window with a translucent format, and its layout params go
        // to the activity when it is an OverlayController.
        if (videoSurface != null) {
            videoSurface.setZOrderOnTop(true)
            videoSurface.holder.setFormat(PixelFormat.TRANSLUCENT)
            videoSurface.setZOrderMediaOverlay(true)
            overlayHost = requireActivity() as? OverlayController
            overlayHost?.apply {
                val layoutParams = videoSurface.layoutParams as ConstraintLayout.LayoutParams
                addLayoutListener(layoutParams)
            }
        }
        baseUrl = null
    }

    override fun openSection(section: String): Boolean {
        return false
    }

    /**
     * A value without "://" is joined to the server base with exactly one slash: base B and
     * "logo.png" or "/logo.png" both give "B/logo.png"; a value with a scheme comes back
     * unchanged.
     */
    fun resolveUrl(relativeUrl: String): String {
        if (!relativeUrl.contains("://")) {
            if (baseUrl == null) {
                baseUrl = ProtocolUtils.getServerBaseUrl()
            }
            return if (relativeUrl.startsWith("/")) {
                "$baseUrl$relativeUrl"
            } else {
                "$baseUrl/$relativeUrl"
            }
        }
        return relativeUrl
    }

    /**
     * The key's action is used only if it is in the screen's fast-key group; any other key gives
     * FAST_KEY_UNDEFINE.
     */
    override fun getKeyAction(keyCode: Int): FastKeyFunc {
        val keyList = settingViewModel.getFastKeyGroup(3)
        val keyAction = settingViewModel.getFastKeyType(keyCode, 3)
        return if (keyList.contains(keyAction)) {
            keyAction
        } else {
            FastKeyFunc.FAST_KEY_UNDEFINE
        }
    }

    /**
     * The date is read before the async work, so the result goes to the day that was current at
     * request time; delay holds the loader's result one second before it reaches the main thread.
     */
    override fun loadGuide() {
        val date = currentDate
        setGuideState(GuideConstants.State.Loading)
        val channels = viewModel.getChannelList(viewModel.getCurrentGenreId())
        Single.fromCallable(ChannelListLoader(channels, this))
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChannelsLoadedConsumer<Any>(this, date), LoadErrorConsumer<Any>(this))
    }

    /**
     * The loaded channel reaches ChannelUpdater 100 ms after ProgramPageLoader finishes; errors
     * are dropped.
     */
    override fun loadChannel(channelIndex: Int) {
        Single.fromCallable(ProgramPageLoader(channelIndex, this))
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChannelUpdater(channelIndex, this), ChannelErrorHandler)
    }

    /**
     * An empty schedule list renders nothing, so the slot keeps what it showed before.
     */
    override fun loadSchedule(chid: String, beginRange: LocalDate) {
        Single.fromCallable(EpgLoadTask(this, chid, beginRange))
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ scheduleList ->
                if (scheduleList.isNotEmpty()) {
                    renderSchedule(chid, scheduleList, beginRange, zoneId)
                }
            }, ScheduleErrorHandler)
    }

    @SuppressLint("SetTextI18n")
    override fun onChannelClicked(channel: ChannelInfo?) {
        if (channel is ChannelItem) {
            val channelEntity = viewModel.getChannelAt(channel.id.toInt(), viewModel.getCurrentGenreId())
            if (viewModel.repository.getSavedStatus().chnId != channel.chId) {
                viewModel.saveStatus(
                    GenreChannelPosition(
                        channel.id.toInt(), viewModel.getCurrentGenreId(), channelEntity?.channelId ?: ""
                    )
                )
                // The picked channel becomes the status; the callback below plays it (reapplyStatus).
                viewModel.updateStatus(GenreChannelPosition(channel.id.toInt(), viewModel.getCurrentGenreId(), channelEntity?.channelId ?: ""))

                val currentStatus = viewModel.getCurrentGenreId()
                val genreCount = viewModel.getGenre(currentStatus)
                val callback = ChannelSelectAction(this, currentStatus)

                // With no genre or channel entity the status is still saved but the callback never
                // runs. Otherwise the password path is taken when the genre is neither pinned nor
                // ranked above zero, or is not cached, and the channel is enabled or of a non-zero
                // type.
                if (genreCount != null && channelEntity != null) {
                    if ((!genreCount.isPinned && genreCount.rank <= 0 || !LiveViewModel.isChannelCached(genreCount.genreName))
                        && (channelEntity.isEnabled || channelEntity.type != 0)
                    ) {
                        // When isUnlocked() is true the switch runs without asking for the password.
                        if (viewModel.isUnlocked()) {
                            callback.invoke()
                        } else {
                            // Ask for the password, reusing an open dialog if there is one.
                            val dialog = requireActivity().supportFragmentManager
                                .findFragmentByTag("Epg_Psw_Dialog") as? PasswordDialogFragment
                            // A new dialog gets the key listener and the callback wrapper; an open
                            // one only gets a new callback and is shown again.
                            if (dialog == null) {
                                val newDialog = PasswordDialogFragment(0, 0)
                                newDialog.listener = ChannelListKeyListener(this, newDialog)
                                newDialog.dismissed = false
                                newDialog.callback = DelegateCallbackTwo(callback)
                                newDialog.show(requireActivity().supportFragmentManager, "Epg_Psw_Dialog")
                            } else {
                                dialog.dismissed = false
                                dialog.callback = DelegateCallbackFour(callback)
                                dialog.showDialog()
                            }
                        }
                    } else {
                        callback.invoke()
                    }
                }
            }
            view?.findViewById<TextView?>(R.id.channel_info)?.text = "${channel.number}.${channel.name}"
        }
    }

    /**
     * Fills a row's empty ChannelItem once from the loaded channel, then rebinds its view holder
     * if that row is on screen.
     */
    private class ChannelUpdater(private val startPosition: Int, private val host: CyneRenFragment) : Consumer<Any> {
        override fun accept(channel: Any) {

            // Results that are not a channel (ProgramPageLoader gives "" for a missing one) leave the row untouched.
            if (channel !is app.programs.ChannelInfo) return
            val index = startPosition

            val chid = channel.channelId
            val number: Int = if (host.useChannelNumber) channel.sortOrder else index + 1
            val name = SpannedString(channel.name ?: "")
            val imageUrl = channel.rating?.let { host.resolveUrl(it) }

            // A missing item, or one whose title (the channel id) is already set, ends the update
            // here.
            val channelInfo = host.guideChannels.getChannelAt(index)
            if (channelInfo != null && channelInfo.title.isNullOrEmpty()) {
                channelInfo.title = chid
                channelInfo.number = number
                channelInfo.category = imageUrl
                channelInfo.name = name
            } else {
                // Already filled in, nothing to update.
                return
            }

            val adapter = host.getGridView().adapter as? GuideChannelsAdapter<SimpleProgram>
            if (adapter != null) {
                // An off-screen row keeps its new data but is not rebound here; the miss is only
                // logged.
                val viewHolder = host.getGridView().findViewHolderForAdapterPosition(index) as? GuideChannelsAdapter.GuideChannelViewHolder
                if (viewHolder == null) {
                    Log.i(GuideConstants.TAG, "Channel layout was not updated, because view holder for it was not found - item is probably outside of visible area")
                    return
                }

                adapter.onBindViewHolder(viewHolder, index)
                // Posts DispatchRunnable with 0 for the holder after the rebind.
                viewHolder.itemView.post(DispatchRunnable(0, viewHolder))
            }

        }
    }

    override fun onPlaybackReset() {
    }

    override fun isVodAvailable(): Boolean {
        return false
    }

    /**
     * Turns EPG entries into guide schedules; a null list gives an empty one, and an entry missing
     * its start or end time throws at the !! reads.
     */
    fun buildPrograms(programs: List<EpgEntry>?): ArrayList<CyneRenSchedule<SimpleProgram>> {
        val result = arrayListOf<CyneRenSchedule<SimpleProgram>>()
        programs ?: return result

        programs.forEach {
            // The schedule id is the entry id's Int hash widened to Long.
            val id = it.id.hashCode().toLong()

            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            start.timeInMillis = it.startTime!!
            end.timeInMillis = it.endTime!!

            // Dates and times use the device's locale formats; the shared EpgEntry.calendar is set
            // for the start, formatted, then set for the end, so the order of these steps matters.
            val timeRange = with(requireContext()) {
                val startAtMs = it.startTime
                val endAtMs = it.endTime
                val startText = startAtMs?.let {
                    val calStart = EpgEntry.calendar
                    calStart.timeInMillis = startAtMs
                    DateFormat.getDateFormat(this).format(calStart.time) + " " + DateFormat.getTimeFormat(this).format(calStart.time)
                } ?: ""
                endAtMs?.let {
                    val calEnd = EpgEntry.calendar
                    calEnd.timeInMillis = endAtMs
                    startText + " - " + DateFormat.getDateFormat(this).format(calEnd.time) + " " + DateFormat.getTimeFormat(this).format(calEnd.time)
                } ?: startText
            }
            // For example a programme with both times gives "Starts at  " plus "start date time -
            // end date time"; without an end it shows only the start part.
            val metadata = "Starts at  $timeRange"

            // The original times equal the start and end here, so each schedule starts with no
            // offset from its entry.
            val startInMs = it.startTime!!
            val endInMs = it.endTime!!
            val title = it.title ?: ""
            val originalSchedule = CyneRenSchedule.OriginalTimes(startInMs, endInMs)
            val parsedProgram = CyneRenSchedule(
                id,
                startInMs,
                endInMs,
                originalSchedule,
                true,
                title,
                SimpleProgram(
                    id = id.toString(),
                    description = it.programId ?: "",
                    metadata = metadata,
                    epg = it
                )
            )
            result.add(parsedProgram)
        }

        return result
    }

    companion object {
        @JvmField val propertyRefs = 0 // read by the screen observers (ScreenEventObserver)
        /**
         * One shared handler for every loadChannel call; failed row loads leave the row as it was.
         */
        private object ChannelErrorHandler : Consumer<Throwable> {
            override fun accept(element: Throwable) {
                // Errors are ignored.
            }
        }

        /**
         * Shared by every loadSchedule call; a failed load renders nothing.
         */
        private object ScheduleErrorHandler : Consumer<Throwable> {
            override fun accept(element: Throwable) {
                // Errors are ignored.
            }
        }
    }
}
