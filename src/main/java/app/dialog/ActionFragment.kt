/*
 * Builds a full-screen dialog of playback menus for audio track, subtitle, video resolution and
 * aspect ratio from the player's current tracks, and applies the viewer's choice back to the
 * player. populateMenu reads the track list and the selected tracks from the host's IjkVideoView.
 * It turns each menu into an ActionBean of ItemData entries with its own listener and hands the
 * four menus to a MainActionAdapter on the binding's action view. The host activity must implement
 * PlayerHost; if it is also an OverlayController, this dialog registers for overlay events and
 * rebuilds the menus on each one.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ActionAdapter
import app.adapter.MainActionAdapter
import app.base.BaseDialogFragment
import app.databinding.FragmentActionBinding
import app.glide.TimeFormatter
import app.player.PlayerHost
import com.calritor.onlinetv1.R
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.room.data.SettingDataSource
import subtitle.ExtSubtitleItem
import subtitle.OpenSubtitleSearchItem
import dagger.android.HasAndroidInjector
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.MediaPlayerProxy
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat

/**
 * actionId names the menu to flag as open: "Audio_List", "Subtitle_List", "Resolution_List" or
 * "Aspect_List"; any other value flags none.
 */
class ActionFragment(private val actionId:String) : BaseDialogFragment(), OverlayController.OverlayCallback {

    /**
     * Set in onAttach, so it is non-null from attachment on; the ijkPlayer getter relies on that.
     */
    private var host: PlayerHost? = null
    /**
     * Assigned on every populateMenu call and holds the root bean that wraps all four menus.
     */
    private lateinit var action: ActionAdapter.ActionBean

    // Read from the host when used: a restored dialog is attached before the host has its view.
    private val ijkPlayer: IjkVideoView get() = host!!.getVideoView()

    /**
     * Nulled in onDestroy; populateMenu, onResume and onOverlayEvent dereference it with !!, so
     * they must run between onCreateView and onDestroy.
     */
    private var binding: FragmentActionBinding? = null

    // For the system's re-creation only: the restored dialog removes itself in onCreate, as the
    // menu it was opened for is not kept.
    constructor() : this("")

    fun populateMenu(selectedMenu:String){
        // The position of a track in this array is used as its entry's itemId and is later passed
        // to selectTrack. When the array is null, every loop below is skipped: audio and
        // resolution come out empty, subtitles hold only OFF, and aspect still has five entries.
        val trackInfo = ijkPlayer.trackInfo
        trackInfo?.forEach { trackInfo ->
            Log.i("LiveActionFragmentTag", "trackInfo = type:${trackInfo.trackType} format:${trackInfo.format}"
                        + " lan:${trackInfo.language} info:${trackInfo.infoInline}"
                        + " subtitleType=:${trackInfo.trackSubtitleType}")
        }
        val menus= mutableListOf<ActionAdapter.ActionBean>()
        val audioTrackSelected = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
        val audioInfoBeans = mutableListOf<ActionAdapter.ItemData>()
        trackInfo?.forEachIndexed { index, trackInfo ->
            run {
                if (trackInfo.trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    val format = trackInfo.format
                    // An undetermined language code "und" is shown as the localized unknown label.
                    val lan = TimeFormatter.formatLanguage(trackInfo.language).let {
                        if (it == "und") getString(R.string.unknown) else it
                    }

                    // With IjkMediaFormat the codec name is appended, so language text L and codec
                    // "aac" give "L (aac)".
                    if (format is IjkMediaFormat) {
                        audioInfoBeans.add(
                            ActionAdapter.ItemData(
                                index.toString(),
                                "$lan (${format.getString("ijk-codec-name-ui")})",
                                index == audioTrackSelected
                            )
                        )
                    } else {
                        // A track without IjkMediaFormat shows its language alone.
                        audioInfoBeans.add(
                            ActionAdapter.ItemData(
                                index.toString(),
                                lan,
                                index == audioTrackSelected
                            )
                        )
                    }
                }
            }
        }

        val audioEventListener: ViewEventListener<Any> = object : ViewEventListener<Any> {
            override fun onChanged(item: Any, selected: Boolean) {
            }

            override fun onResult(result: Any) {
                result as ActionAdapter.ItemData
                // Choosing the entry that is already selected closes the dialog; any other entry
                // switches the track only if the player is not already on it.
                if (!result.selected) {
                    val currentTrack = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
                    if (currentTrack != result.itemId.toInt()) {
                        ijkPlayer.selectTrack(result.itemId.toInt())
                    }
                } else {
                    dismiss()
                }
            }
        }

        val audio = ActionAdapter.ActionBean(
            "Audio_List",
            "Audio Track",
            audioInfoBeans,
            audioEventListener,
            selectedMenu == "Audio_List"
        )
        menus.add(audio)

        // Kept so that the aspect menu's list position can be chosen once all four menus are
        // built.
        val isAspect = selectedMenu == "Aspect_List"
        // -1 means no subtitle track is selected, so the player is asked for a timed-text track
        // next; if that is also -1, OFF is shown as selected.
        var subtitleSelected = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE)
        if (subtitleSelected == -1) {
            subtitleSelected = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)
        }
        val subtitles = mutableListOf<ActionAdapter.ItemData>()
        // OFF always comes first, so every track or external entry sits at position 1 or later.
        subtitles.add(ActionAdapter.ItemData("off", "OFF", subtitleSelected == -1))
        var sId: Int? = null
        trackInfo?.forEachIndexed { index, trackInfo ->
            if (trackInfo.trackType == ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE
                || trackInfo.trackType == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
            ) {
                // Type 1 adds one entry per language, type 2 adds nothing itself but records sId,
                // and any other type adds one entry with subId "-1".
                when (trackInfo.trackSubtitleType) {
                    1 -> {
                        // Only the selected track reports its current language; other tracks get
                        // -1, so none of their language entries is marked selected.
                        val subLanguageType: Int =
                            if (subtitleSelected == index) {
                                ijkPlayer.getSubtitleTtxLanguage()
                            } else {
                                -1
                            }
                        // A null type list gives empty labels of type, so each language shows
                        // alone; for example j = 1 with a one-element list gets no ":type" suffix.
                        var langsType = trackInfo.subtitleLanguageType?.split(",")
                            ?: emptyList()
                        val foo = trackInfo.subtitleLanguageType
                        val foo2 = trackInfo.language
                        trackInfo.language.split(",").forEachIndexed { j, it ->
                            val lan = TimeFormatter.formatLanguage(it).let {
                                if (langsType.size > j) "$it:${langsType[j]}" else it
                            }
                            // Entries from one track share the track index as itemId and differ
                            // only by subId, which is the language's position in the
                            // comma-separated list.
                            var subId: String = j.toString()
                            subtitles.add(ActionAdapter.ItemData(
                                index.toString(),
                                lan,
                                j == subLanguageType,
                                subId
                            ))
                        }
                    }

                    2 -> {
                        // the language of this track holds the id of the selected external subtitle
                        if (index == subtitleSelected) {
                            sId = trackInfo.language.toInt()
                        }
                    }

                    else -> {
                        val lan = TimeFormatter.formatLanguage(trackInfo.language)
                        subtitles.add(
                            ActionAdapter.ItemData(
                                index.toString(),
                                lan,
                                index == subtitleSelected,
                                "-1"
                            )
                        )
                    }
                }
            }
        }
        // External subtitles are appended after the embedded ones, and an entry is marked selected
        // only when its id equals the sId recorded for a type-2 track.
        ijkPlayer.extSubtitles.forEach { ext ->
            when (ext) {
                is ExtSubtitleItem -> {
                    val lan = TimeFormatter.formatLanguage(ext.language)
                    val selected = sId?.let { it == ext.id } ?: false
                    val subId: String = "-1"
                    // itemId is the list size at the time of adding, not a track index; with OFF
                    // plus two embedded entries the first external gets "3". onResult sends these
                    // entries to the host before any itemId is parsed.
                    subtitles.add(ActionAdapter.ItemData(subtitles.size.toString(), lan, selected, subId,ext))
                }

                is OpenSubtitleSearchItem -> {
                    val lan = "${ext.title}-${ext.lang}"
                    val selected = sId?.let { it == ext.id } ?: false
                    val subId: String = "-1"
                    subtitles.add(ActionAdapter.ItemData(subtitles.size.toString(), lan, selected, subId,ext))
                }
            }
        }

        val subtitleEventListener: ViewEventListener<Any> = object : ViewEventListener<Any> {
            override fun onChanged(item: Any, selected: Boolean) {
                if (selected) {
                    val subtitle: Boolean =
                        (item as ActionAdapter.ItemData).extData is OpenSubtitleSearchItem
                }
            }

            override fun onResult(result: Any) {
                result as ActionAdapter.ItemData

                // OFF deselects whichever subtitle or timed-text track is active; if none is
                // active, the choice is already in effect and the dialog closes.
                if (result.itemId == "off") {
                    var subtitleSelected = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE)
                    if (subtitleSelected == -1) {
                        subtitleSelected = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)
                    }
                    if (subtitleSelected != -1) {
                        ijkPlayer.deselectTrack(subtitleSelected)
                    } else {
                        dismiss()
                    }
                } else if (!result.selected) {
                    // External items are handed to the host through onEvent and this dialog does
                    // no loading itself; the dialog stays open.
                    if (result.extData is ExtSubtitleItem) {
                        host?.onEvent(result.extData)
                    }else if(result.extData is OpenSubtitleSearchItem){
                        host?.onEvent(result.extData)
                    } else {
                        // For a track added by the else branch subId is "-1", so languageIndex is
                        // -1; for a type-1 track it is the chosen language's position.
                        val trackIndex = result.itemId.toInt()
                        val languageIndex = result.subId!!.toInt()
                        if (ijkPlayer.mediaPlayer is IjkMediaPlayer) {
                            (ijkPlayer.mediaPlayer as IjkMediaPlayer).setOption(4, "lang_index", languageIndex.toLong())
                            (ijkPlayer.mediaPlayer as IjkMediaPlayer).setOption(4, "subtitle-disable", 0L)
                        }
                        // The view records the embedded track and language and sets the external
                        // language to -1, so an earlier external choice no longer counts as
                        // active.
                        ijkPlayer.subtitleLanguage = languageIndex
                        ijkPlayer.subtitleTrack = trackIndex
                        ijkPlayer.extSubtitleLanguage = -1
                        val settings: SettingDataSource = ijkPlayer.playerSettings
                        // Picking an embedded track also switches the subtitle setting on if it
                        // was off.
                        if (!settings.subtitleEnable.value()) {
                            settings.subtitleEnable.setCurrentValue(true)
                        }
                        val mediaPlayer: IMediaPlayer? = ijkPlayer.mediaPlayer
                        // The player may be an IjkMediaPlayer wrapped in a MediaPlayerProxy, so
                        // the inner player is unwrapped for selectTrack; any other player type
                        // gets no selectTrack call.
                        val player: IjkMediaPlayer? = when {
                            mediaPlayer is IjkMediaPlayer -> mediaPlayer
                            mediaPlayer is MediaPlayerProxy && mediaPlayer.internalMediaPlayer is IjkMediaPlayer ->
                                mediaPlayer.internalMediaPlayer as IjkMediaPlayer
                            else -> null
                        }
                        player?.selectTrack(trackIndex)
                    }
                } else {
                    dismiss()
                }
            }
        }

        val subtitle = ActionAdapter.ActionBean(
            "Subtitle_List",
            "Subtitle",
            subtitles,
            subtitleEventListener,
            selectedMenu == "Subtitle_List"
        )
        menus.add(subtitle)

        // With the three steps below, selected ends at 0, or at 3 when actionId is "Aspect_List",
        // which is the aspect menu's position after audio, subtitle and resolution. That value
        // becomes the action view's starting position.
        var selected = if (isAspect) 1 else 0

        val resolutions = mutableListOf<ActionAdapter.ItemData>()
        val resolutionSelected = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
        trackInfo?.forEachIndexed { index, trackInfo ->
            if (trackInfo.trackType == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                val format = trackInfo.format
                // Entries read "<resolution>, <codec>" from IjkMediaFormat, or the track's inline
                // info text otherwise.
                if (format is IjkMediaFormat) {
                    resolutions.add(
                        ActionAdapter.ItemData(
                            index.toString(),
                            "${format.getString("ijk-resolution-ui")}, ${format.getString("ijk-codec-name-ui")}",
                            index == resolutionSelected
                        )
                    )
                } else {
                    resolutions.add(
                        ActionAdapter.ItemData(
                            index.toString(),
                            trackInfo.infoInline,
                            index == resolutionSelected
                        )
                    )
                }
            }
        }

        val resolutionEventListener: ViewEventListener<Any> = object : ViewEventListener<Any> {
            override fun onChanged(item: Any, selected: Boolean) {
            }

            override fun onResult(result: Any) {
                result as ActionAdapter.ItemData
                if (!result.selected) {
                    val currentTrack = ijkPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO)
                    if (currentTrack != result.itemId.toInt()) {
                        ijkPlayer.selectTrack(result.itemId.toInt())
                    }
                } else {
                    dismiss()
                }
            }
        }
        val resolution = ActionAdapter.ActionBean(
            "Resolution_List",
            "Resolution",
            resolutions,
            resolutionEventListener,
            selectedMenu == "Resolution_List"
        )
        menus.add(resolution)

        selected += if (isAspect) 1 else 0

        val aspects = IjkVideoView.AspectRatios
        val curAspect = ijkPlayer.aspectRatio
        val aspectMenu = ArrayList<ActionAdapter.ItemData>()
        // Takes the first five values of AspectRatios and labels each by its value: 4 is "16:9", 5
        // "4:3", 0 "Letterbox", 1 "Pan & Scan", 2 "Original", anything else unknown. itemId holds
        // the ratio value rather than i, so onResult can assign it straight to aspectRatio.
        for (i in 0..4) {
            val type = aspects[i]
            val text = when (type) {
                4 -> "16:9"
                5 -> "4:3"
                0 -> "Letterbox"
                1 -> "Pan & Scan"
                2 -> "Original"
                else -> getString(R.string.unknown)
            }
            aspectMenu.add(ActionAdapter.ItemData(type.toString(), text, curAspect == type))
        }
        val aspectEventListener: ViewEventListener<Any> = object : ViewEventListener<Any> {
            override fun onChanged(item: Any, selected: Boolean) {
            }

            override fun onResult(result: Any) {
                result as ActionAdapter.ItemData
                if (!result.selected) {
                    // Unlike audio and resolution, the new ratio is written without comparing it
                    // to the current one.
                    ijkPlayer.aspectRatio = result.itemId.toInt()
                } else {
                    dismiss()
                }
            }
        }
        val aspect = ActionAdapter.ActionBean(
            "Aspect_List",
            "Aspect Ratio",
            aspectMenu,
            aspectEventListener,
            selectedMenu == "Aspect_List"
        )
        menus.add(aspect)

        selected += if (isAspect) 1 else 0

        val listener: ViewEventListener<Any> = ActionItemListener()
        // The root bean's own listener only casts its result; choices reach the per-menu listeners
        // above.
        action = ActionAdapter.ActionBean("action_view", "action_view", menus, listener, false)

        // A new adapter is set on every call, so an overlay event replaces all entries with the
        // player's current state.
        binding!!.actionView.setItemSpacing(0)
        binding!!.actionView.adapter = MainActionAdapter(action)
        binding!!.actionView.setSelectedPosition(selected)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the activity is not a PlayerHost, so the dialog can only live in such an
        // activity.
        if (context is PlayerHost) {
            host = context as PlayerHost
        } else {
            throw Exception("Activity is not implement VideoViewInterface")
        }

        // While this dialog is attached it is the overlay callback. onDestroy removes it again.
        if (context is OverlayController){
            context.setCallback(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        (activity.application as HasAndroidInjector).androidInjector().inject(this)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Sets the dialog style to the full-screen dialog theme.
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_action, container, false)
        binding =
            FragmentActionBinding.bind(view)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateMenu(actionId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the destroyed view's binding is not kept; later calls that dereference it
        // with !! would throw.
        binding = null

        // Removes the callback set in onAttach, so overlay events stop rebuilding a dialog that is
        // being destroyed.
        if(requireActivity() is OverlayController){
            (requireActivity() as OverlayController).removeCallback(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus goes to the menu list each time the dialog resumes, so key input reaches the
        // menus.
        binding!!.actionView.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window may not exist yet; the safe calls skip the animation in that case.
        dialog?.window?.setWindowAnimations(R.style.actionPushAnim)
    }

    override fun onOverlayEvent() {
        // Rebuilds with the original actionId, so the same menu stays flagged while the entries
        // reflect the player's current tracks.
        populateMenu(actionId)

        binding!!.actionView.requestFocus()

    }

    /**
     * Listener for the root bean; it reacts to nothing and only checks that the result is an
     * ActionBean.
     */
    class ActionItemListener :
        ViewEventListener<Any> {
        override fun onChanged(item: Any, selected: Boolean) {
        }

        override fun onResult(result: Any) {
            result as ActionAdapter.ActionBean
        }
    }

    companion object {
        const val DEFAULT_POSITION:Int = 0
    }
}
