package app.livetv

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.base.BaseDialogFragment
import app.dialog.KeyRouter.KeyRouterListener
import app.settings2.LiveViewModel
import app.tv.guide.LiveChannelsAdapter
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView

class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouterListener {

    /**
     * Scrolling waits for a layout pass so the target offset is applied after the children are
     * measured; clearing the flag makes it happen once per request.
     */
    override fun onGlobalLayout() {
        if (needLayoutChildren && horScroll != null) {
            horScroll.scrollTo(scrollToX, 0)
            DebugUtil.log("array: hasFocus=${horScroll.hasFocus()} scrollToX=$scrollToX ${horScroll.scrollX}")
            needLayoutChildren = false
        }
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // Only view mode 1 follows focus here, and focus landing on showView leaves the columns
        // unchanged.
        if (viewMode == 1 && newFocus != null && newFocus != showView && newFocus.hasFocus()) {
            selectedViewId = newFocus.id
            // Instant 0 makes the focus-driven relayout scroll smoothly.
            applyFocusLayout(selectedViewId, 0)
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false never consumes a key, so default dialog handling still runs.
        return false
    }

    override fun isBackAvailable(): Boolean {
        return false
    }

    // Shows or hides the columns around the focused view and scrolls the horizontal container to it.
    fun applyFocusLayout(viewId: Int, instant: Int) {
        // This is the horizontal scroll offset. Subtracting the left arrow's width keeps the
        // focused column just right of it: a column at x=300 with a 40px arrow scrolls to 260.
        var visibleX = 0
        var rightMoreVisible = false
        when (viewId) {

            R.id.genre_view -> {
                genreView.isVisible = true
                rightMoreView.isVisible = true

                if (dayView.isVisible) {
                    dayView.visibility = View.GONE
                    epgView.visibility = View.GONE
                }
                // The adapter switches to view type 2 while the genre column has focus. It rebinds
                // only when the type actually changes.
                if (viewMode == 1 && autoRefresh) {
                    val adp = channelsView.adapter as LiveChannelsAdapter
                    if (adp.viewType != 2) {
                        adp.viewType = 2
                        adp.notifyDataSetChanged()
                    }
                }

                rightMoreVisible = true
                visibleX = 0
            }
            R.id.channels_view -> {
                if (viewMode == 1 && autoRefresh) {
                    val adp = channelsView.adapter as LiveChannelsAdapter
                    if (adp.viewType != 1) {
                        adp.viewType = 1
                        adp.notifyDataSetChanged()
                    }
                }

                epgDetail.isVisible = false
                if (viewMode == 1) {
                    genreView.visibility = if (!autoRefresh) View.VISIBLE else View.INVISIBLE
                    rightMoreView.isVisible = true
                    dayView.visibility = View.GONE
                    epgView.visibility = View.GONE
                    updateEpgTitle()

                } else if (viewMode == 0 && pageIndex == 1) {
                    rightMoreView.isVisible = true
                    genreView.visibility = View.INVISIBLE
                    dayView.visibility = View.VISIBLE
                    epgView.visibility = View.VISIBLE
                } else {
                    if (dayView.isVisible ) {
                        if (instant != 0){
                            rightMoreView.isVisible = true
                            genreView.visibility = View.VISIBLE
                            dayView.visibility = View.GONE
                            epgView.visibility = View.GONE
                        } else
                            genreView.visibility = View.INVISIBLE
                    } else {
                        genreView.visibility = View.VISIBLE
                    }

                }
                rightMoreVisible = true

                // A genre view set to INVISIBLE counts as not visible, so the scroll moves past
                // it.
                visibleX = if (genreView.isVisible) {
                    0
                } else {
                    channelsView.x.toInt() - leftMoreView.measuredWidth
                }
            }

            R.id.epg_detial -> {
                genreView.visibility = View.INVISIBLE
                visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                rightMoreVisible = false
            }

            R.id.day_view -> {
                epgView.isVisible = true
                if (viewMode == 1) epgDetail.isVisible = true
                if (epgDetail.isVisible) {
                    // A day column at x 0 has not been laid out to the right yet, so the offset is
                    // taken from the end of the column before it.
                    if (dayView.x.toInt() == 0) {
                        if (viewMode == 1) {
                            rightMoreVisible = false
                            visibleX = channelInfoView.x.toInt() + channelInfoView.measuredWidth - leftMoreView.measuredWidth
                        } else visibleX = channelsView.x.toInt() + channelsView.measuredWidth - leftMoreView.measuredWidth
                    } else {
                        rightMoreVisible = false
                        visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                    }
                } else {
                    rightMoreVisible = true
                    genreView.visibility = View.INVISIBLE
                    visibleX = channelsView.x.toInt() - leftMoreView.measuredWidth
                }
            }

            R.id.epg_view -> {
                if (genreView.visibility == View.VISIBLE) {
                    genreView.visibility = View.INVISIBLE
                }

                if (viewMode == 1) {
                    rightMoreVisible = false
                    epgDetail.isVisible = true
                    visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                }else if (epgDetail.isVisible) {
                    rightMoreVisible = false
                    visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                } else {
                    rightMoreVisible = true
                    visibleX = channelsView.x.toInt() - leftMoreView.measuredWidth
                }
                genreView.width
                channelsView.width

            }

            // Input boxes only record the focus. Scroll position and arrow visibility stay as they
            // were.
            R.id.edit_box, R.id.edit_box2 -> {
                lastFocusId = viewId
                setInputBoxVisible(-1,false)
                return
            }

            else -> {
                lastFocusId = viewId
                return
            }


        }
        horScroll.scrollX
        // At offset 0 the left arrow shows only in play mode 1.
        val leftMoreViewVisible:Boolean= if(visibleX != 0)true
                                            else viewModel.playMode==1
        leftMoreView.visibility =
            if (leftMoreViewVisible) View.VISIBLE else View.INVISIBLE
        rightMoreView.visibility = if (rightMoreVisible) View.VISIBLE else View.INVISIBLE
        if (instant == 1) {
            horScroll.scrollTo(visibleX, 0)
            bumpCounter()
        } else horScroll.smoothScrollTo(visibleX, 0)
        lastFocusId = viewId
        updateHelpMenu(null)
    }

    companion object {
        const val DEFAULT_VIEW_MODE = 0
    }

    var viewMode = DEFAULT_VIEW_MODE
    var pageIndex = 0
    lateinit var genreView: VerticalGridView
    lateinit var channelsView: VerticalGridView
    lateinit var epgView: VerticalGridView
    lateinit var dayView: VerticalGridView
    lateinit var epgDetail: ConstraintLayout
    lateinit var leftMoreView: ImageView
    lateinit var rightMoreView: ImageView
    lateinit var channelInfoView: View
    lateinit var viewModel: LiveViewModel
    lateinit var channelTitle: TextView
    lateinit var epgSplit: View
    lateinit var horScroll: HorizontalScrollView

    var genreChanged:Boolean=false
    /**
     * A value of -1 means no focus has been recorded yet.
     */
    var lastFocusId:Int=-1
    var autoRefresh:Boolean=true
}
