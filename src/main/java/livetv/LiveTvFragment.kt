/*
 * Builds the live TV screen as a dialog fragment. onCreateView inflates the layout, registers the
 * fragment itself as the global focus, global layout and dialog key listener, and binds every view
 * field. It reads the page mode and the remote key icons from the settings view model, so that
 * model must be assigned before the view is created. The help hint is chosen in one of two ways:
 * OEM builds get a fixed OK icon with long-press text, and other builds try a stored icon file for
 * the info key before falling back to a bundled icon.
 */
package livetv

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import com.calritor.onlinetv1.R
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tvrecyclerview.VerticalGridView
import dialog.BaseDialogFragment
import app.dialog.KeyRouter
import app.settings2.SettingsViewModel
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * Three of the listener roles are wired in onCreateView with this fragment as the receiver, so
 * their callbacks only start firing once the view has been inflated.
 */
class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    /**
     * Holds 0 until onCreateView replaces it with the page number stored in the settings.
     */
    var viewMode = 0
    lateinit var genreView: VerticalGridView /** 频道分类列表 */
    lateinit var channelsView: VerticalGridView/** 每个分类下所有频道列表 */
    /**
     * The three edit grids come from edit_box, edit_box2 and edit_box3; the third is the calritor
     * grid type, not the leanback one.
     */
    lateinit var editBox: androidx.leanback.widget.VerticalGridView

    lateinit var editBox2: androidx.leanback.widget.VerticalGridView
    lateinit var editBox3: VerticalGridView

    lateinit var epgView: VerticalGridView/** 频道选中下EPG列表 */

    lateinit var dayView: VerticalGridView
    lateinit var optionView: androidx.leanback.widget.VerticalGridView
    lateinit var epgDetail: ConstraintLayout
    lateinit var leftMoreView: ImageView
    lateinit var rightMoreView: ImageView
    lateinit var inputBox: EditText
    lateinit var epgViewTitle: TextView
    lateinit var epgViewTitleImg: ImageView
    lateinit var channelSurfaceView: SurfaceView
    lateinit var channelInfo: ConstraintLayout
    lateinit var channelInfoView: View
    lateinit var channelViewTitle: TextView
    lateinit var channelListBackground: View
    lateinit var currentEpgTime: TextView
    lateinit var currentEpgName: TextView
    lateinit var currentEpgProgress: ProgressBar
    lateinit var currentEpgDesc: TextView
    lateinit var nextEpgInfo: TextView
    lateinit var channelTitle: TextView
    lateinit var epgDetailInfo: TextView
    /**
     * The inflated root, which onCreateView returns and whose view tree observer carries the focus
     * and layout listeners.
     */
    lateinit var mRootView: View
    lateinit var helpMenu: androidx.leanback.widget.VerticalGridView
    lateinit var helpMenu2: HorizontalGridView
    lateinit var epgSplit: View
    lateinit var horScroll: HorizontalScrollView
    lateinit var dayViewTitle: TextView
    lateinit var help_info: TextView
    lateinit var hintText: TextView
    lateinit var clockView: TextView
    lateinit var help_info_iv: ImageView

    /**
     * Read inside onCreateView without a null check, so it must be assigned before the view is
     * created or the lateinit access throws.
     */
    lateinit var settingViewModel: SettingsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_live, container, false)
        mRootView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        mRootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        // dialog is nullable; when the fragment has no dialog, no key listener is set.
        dialog?.setOnKeyListener(this)
        mRootView.clearAnimation()
        // Must run after settingViewModel is assigned, since this is its first use.
        viewMode = settingViewModel.getPageNumber()
        genreView = mRootView.findViewById(R.id.genre_view)
        channelsView = mRootView.findViewById(R.id.channels_view)
        editBox = mRootView.findViewById(R.id.edit_box)
        editBox2 = mRootView.findViewById(R.id.edit_box2)
        editBox3 = mRootView.findViewById(R.id.edit_box3)
        epgView = mRootView.findViewById(R.id.epg_view)
        dayView = mRootView.findViewById(R.id.day_view)
        optionView = mRootView.findViewById(R.id.option_view)
        epgDetail = mRootView.findViewById(R.id.epg_detial)
        leftMoreView = mRootView.findViewById(R.id.left_more_view)
        rightMoreView = mRootView.findViewById(R.id.right_more_view)
        inputBox = mRootView.findViewById(R.id.input_box)
        epgViewTitle = mRootView.findViewById(R.id.epg_view_title)
        epgViewTitleImg = mRootView.findViewById(R.id.epg_view_title_img)
        dayViewTitle = mRootView.findViewById(R.id.day_view_title)
        clockView = mRootView.findViewById(R.id.live_date)
        hintText = mRootView.findViewById(R.id.live_time)
        channelSurfaceView = mRootView.findViewById(R.id.channel_surfaceView)
        channelInfo = mRootView.findViewById(R.id.channel_info)
        channelInfoView = mRootView.findViewById(R.id.channel_info_view)
        channelViewTitle = mRootView.findViewById(R.id.channel_view_title)
        channelListBackground = mRootView.findViewById(R.id.channel_list_background)
        currentEpgTime = mRootView.findViewById(R.id.current_epg_time)
        currentEpgName = mRootView.findViewById(R.id.current_epg_name)
        currentEpgProgress = mRootView.findViewById(R.id.current_epg_progress)
        currentEpgDesc = mRootView.findViewById(R.id.current_epg_desc)
        nextEpgInfo = mRootView.findViewById(R.id.next_epg_info)
        channelTitle = mRootView.findViewById(R.id.channel_title)
        epgDetailInfo = mRootView.findViewById(R.id.epg_detail_info)
        helpMenu = mRootView.findViewById(R.id.help_menu)
        helpMenu2 = mRootView.findViewById(R.id.help_menu2)
        epgSplit = mRootView.findViewById(R.id.epg_split)
        horScroll = mRootView.findViewById(R.id.hor_scroll)
        help_info = mRootView.findViewById(R.id.help_info)
        help_info_iv = mRootView.findViewById(R.id.help_info_iv)

        // OEM builds skip the remote-key lookup and always show the OK icon with the
        // long-press-to-edit hint.
        if (RequestBuild.checkIsOemApp()) {
            help_info_iv.setImageResource(R.drawable.ic_ok)
            help_info.text = requireActivity().getString(R.string.long_press_edit)
        } else {
            // Use the remote's info key icon if one is stored, else the default info icon
            var drawable: Drawable? = settingViewModel.getRemoteKeyItems().firstOrNull { it.key == "KEY_INFO" }?.iconPath.let {
                // A null iconPath is folded into an empty string, so the single isNotEmpty check
                // covers both a missing entry and a blank path.
                val path = it ?: ""
                if (path.isNotEmpty()) {
                    try {
                        // use closes the stream even if decoding throws; only
                        // FileNotFoundException is caught below, so other I/O errors propagate out
                        // of onCreateView.
                        val bitmap = FileInputStream(path).use { BitmapFactory.decodeStream(it) }
                        // The bitmap is wrapped with the hint view's resources so that it scales
                        // for that context's display density.
                        val drawableRemote = BitmapDrawable(help_info.context.resources, bitmap)
                        drawableRemote
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        // A missing file yields null, which sends control to the bundled-icon
                        // fallback.
                        null
                    }
                } else {
                    null
                }
            }
            // Reached when there is no KEY_INFO entry, its path is empty, or its file is missing.
            if (drawable == null) drawable = requireActivity().getDrawable(R.drawable.ic_info)

            // The !! asserts non-null, relying on getDrawable returning the packaged ic_info
            // resource.
            help_info_iv.setImageDrawable(drawable!!)
        }



        System.currentTimeMillis()
        // Returns the root so the dialog fragment can host it; all view fields are bound by this
        // point.
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
