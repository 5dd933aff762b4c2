package app.livetv

import android.content.DialogInterface
import android.graphics.PixelFormat
import android.os.Handler
import android.view.SurfaceView
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.glide.ProtocolUtils
import app.settings2.LiveViewModel
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView

class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    lateinit var epgView: VerticalGridView
    lateinit var epgViewTitle: TextView
    lateinit var epgViewTitleImg: ImageView
    lateinit var dayView: VerticalGridView
    lateinit var leanbackChannelsView: androidx.leanback.widget.VerticalGridView
    lateinit var epgDetail: ConstraintLayout
    lateinit var leftMoreView: ImageView
    lateinit var channelSurfaceView: SurfaceView
    lateinit var channelInfo: ConstraintLayout
    lateinit var channelInfoView: View
    lateinit var channelViewTitle: TextView
    lateinit var channelListBackground: View
    lateinit var viewModel: LiveViewModel
    var channelHost:OverlayController? = null
    lateinit var rootView: View
    lateinit var epgDetailInfo: TextView
    lateinit var helpMenu2: HorizontalGridView
    lateinit var helpInfo: TextView
    lateinit var helpInfoIv: ImageView


    var hasPendingSwitch = false
	var lastActionTime = 0L
    var focusedViewId:Int = -1

    var pageIndex:Int = 0
    lateinit var handler: Handler
    var viewMode = 0
    /**
     * Mode 1 shows the channel info panel and surface when enabled. Any other mode restores the
     * list background and the larger paddings.
     */
    fun setChannelInfoMode(enable: Boolean) {
        if (viewMode == 1) {
            channelListBackground.visibility = View.INVISIBLE
            if (enable) {
                channelInfoView.visibility = VISIBLE
                channelInfo.visibility = VISIBLE
                channelSurfaceView.visibility = VISIBLE
                // Putting the surface on top with a translucent format lets it draw above the
                // window while its transparent pixels show the views beneath.
                channelSurfaceView.setZOrderOnTop(true)
                channelSurfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
                channelSurfaceView.setZOrderMediaOverlay(true)
                // The listener is attached after a 50 ms delay on message 5, so that
                // removeMessages(5) can cancel it if the mode is switched off first.
                postDelayedTask(5, 50L) {
                    channelHost?.addLayoutListener(channelSurfaceView.layoutParams as ConstraintLayout.LayoutParams)
                }
            } else {
                channelInfo.visibility = GONE
                channelSurfaceView.visibility = INVISIBLE
                // Message 5 is the one posted when enabling, so removing it stops a pending layout
                // listener from being attached after the surface is hidden.
                handler.removeMessages(5)
                channelHost?.addLayoutListener(null)
                channelInfoView.visibility = GONE
            }
            dayView.background = null
            // Values are dp scaled by density and truncated, e.g. 40 at density 1.5 gives 60 px.
            dayView.setPadding(
                (5 * resources.displayMetrics.density).toInt(),
                (40 * resources.displayMetrics.density).toInt(),
                (5 * resources.displayMetrics.density).toInt(),
                (40 * resources.displayMetrics.density).toInt()
            )
            epgDetail.setPadding(
                (26 * resources.displayMetrics.density).toInt(),
                (260 * resources.displayMetrics.density).toInt(),
                (10 * resources.displayMetrics.density).toInt(),
                (20 * resources.displayMetrics.density).toInt()
            )
            epgDetail.layoutParams.width = (352 * resources.displayMetrics.density).toInt()
            // Height fills the parent here and wraps content in the other mode.
            epgDetailInfo.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            helpMenu2.visibility = View.VISIBLE
            helpInfo.visibility = View.INVISIBLE
            helpInfoIv.visibility = View.INVISIBLE
		} else {
            rootView.background = null
            channelInfo.visibility = GONE
            channelInfoView.visibility = GONE
            channelListBackground.visibility = VISIBLE
			
			dayView.background = resources.getDrawable(R.drawable.dialog_background_dayview,requireContext().theme)

			dayView.setPadding(
                (5 * resources.displayMetrics.density).toInt(),
                (120 * resources.displayMetrics.density).toInt(),
                (5 * resources.displayMetrics.density).toInt(),
                (120 * resources.displayMetrics.density).toInt()
            )
            epgDetail.layoutParams.width = (300 * resources.displayMetrics.density).toInt()
            epgDetail.setPadding(
                0,
                (85 * resources.displayMetrics.density).toInt(),
                0,
                (85 * resources.displayMetrics.density).toInt()
            )
            epgDetailInfo.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            helpMenu2.visibility = View.INVISIBLE
            helpInfo.visibility = View.VISIBLE
            helpInfoIv.visibility = View.VISIBLE
        }
    }
    fun postLayoutUpdate() {
        // Posted so the refresh runs after the current handler message finishes.
        handler.post(ChannelAdapterRefreshRunnable(this, 1))
    }
    fun updateChannelTitle() {
        // In mode 0 the title is left untouched.
        if (viewMode == 0) return
        val group = viewModel.getGenre(viewModel.currentGenreId)
        channelViewTitle.text =
            "${getString(R.string.group)} | ${group?.deepId} (${group?.pageIndex ?: ""})"
    }
    fun updateEpgTitle() {
        if (viewMode == 0) return
        if (epgView.visibility != VISIBLE) {
            epgViewTitleImg.visibility = GONE
            epgViewTitle.visibility = GONE
        } else {
            epgViewTitleImg.visibility = VISIBLE
            epgViewTitle.visibility = VISIBLE
            val channel = viewModel.getChannelById(viewModel.currentChannelId)
            // With no channel, the title and logo from the previous channel stay shown.
            if (channel == null) return
            epgViewTitle.text = channel.playUrl
            val logo = channel.rating
            if (logo == null) {
                epgViewTitleImg.setImageResource(R.drawable.icon_app_tv)
                // Clearing the tag means any later logo has a different tag and is always loaded.
                epgViewTitleImg.tag = null
            } else {
                // A logo with "://" is used as is; otherwise the server base URL is prefixed,
                // adding "/" only when missing, so "img/a.png" and "/img/a.png" both become host +
                // "/img/a.png".
                val strUrl = if (logo.contains("://")) {
                    logo
                } else {
                    val host = ProtocolUtils.getServerBaseUrl()
                    if (logo.startsWith("/")) {
                        host + logo
                    } else {
                        host + "/"+logo
                    }
                }
                // The tag keeps the URL hash so an unchanged logo is not loaded again
                if (epgViewTitleImg.tag != strUrl.hashCode().toString()) {
                    epgViewTitleImg.tag = strUrl.hashCode().toString()
					if(strUrl.isNotEmpty()){
                    androidx.appcompat.widget.l_2.k0(epgViewTitleImg.context).q(logo).W(5000)
						.j(R.drawable.icon_app_tv)
						.I(epgViewTitleImg)
					}
                }
            }
        }
    }
    /**
     * Always returns true. When BitUtils.test(playMode, 1) is positive, a toast is shown instead
     * of opening the search menu.
     */
    override fun isExitAvailable(): Boolean {
        if (BitUtils.test(viewModel.playMode, 1) > 0) {
            Toast.makeText(requireContext(),  getString(R.string.dont_support_operate), Toast.LENGTH_SHORT).show()
        } else {
            openSearchMenu()
        }
        return true
    }
    override fun isHomeAvailable(): Boolean {
        return false
    }
    override fun isPlaybackAvailable(): Boolean {
        return false
    }
    override fun isPortalAvailable(): Boolean {
        return false
    }
}
