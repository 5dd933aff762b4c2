package app.livetv

import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.BaseDialogFragment
import app.datasource.GenreChannelPosition
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.PasswordDialogFragment
import app.settings2.LiveViewModel
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tvrecyclerview.VerticalGridView
import java.util.Objects

class LiveTvFragment : BaseDialogFragment(),
    ViewTreeObserver.OnGlobalFocusChangeListener, DialogInterface.OnKeyListener,
    ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.Listener {

    // ===== Lifecycle / data =====

    @JvmField
    var currentGenre: String? = null
    @JvmField
    var dismissListener: DialogInterface.OnDismissListener? = null
    @JvmField
    var channelHost: OverlayController? = null

    @JvmField
    var lastFocusId: Int = View.NO_ID
    @JvmField
    var pendingState: LiveViewModel.TvFocusParams? = null
    @JvmField
    var focusedViewId: Int = View.NO_ID

    lateinit var viewModel: LiveViewModel

    // ===== Views =====

    lateinit var rootView: View
    lateinit var genreView: VerticalGridView
    lateinit var channelsView: VerticalGridView
    lateinit var epgView: VerticalGridView
    lateinit var dayView: VerticalGridView
    lateinit var epgDetail: ConstraintLayout
    lateinit var editBox: androidx.leanback.widget.VerticalGridView
    lateinit var editBox2: androidx.leanback.widget.VerticalGridView
    lateinit var leanbackGridView: androidx.leanback.widget.VerticalGridView
    lateinit var inputBox: EditText

    override fun onDismiss(dialog: DialogInterface) {
        channelHost?.setPosition(0)
        requireActivity().supportFragmentManager.findFragmentByTag("ch_list_tag")?.let {
            (it as PasswordDialogFragment).dismiss()
        }
        setChannelInfoMode(false)

        // Adapters are detached and the observer removed so the grids and this dialog stop
        // receiving updates after dismissal.
        channelsView.adapter = null
        genreView.adapter = null
        epgView.adapter = null
        dayView.adapter = null
        viewModel.liveData.removeObserver(this)

        val repo = viewModel.repository
        if (viewModel.playMode == 1) {
            viewModel.setLastStatus(null)
            viewModel.currentEpg = null
            viewModel.selectedDay = viewModel.today

            // Re-resolve the channel index of the requested position against the current list
            val desired = viewModel.statusLiveData.value as GenreChannelPosition?
            Objects.toString(desired)
            Objects.toString(repo.currentPosition())

            val desiredGid = desired?.genreId
            val desiredCid = desired?.chnId
            // Both ids must be non-empty; otherwise the lookup is skipped and -1 sends the code to
            // the fallback.
            val fixed = if (desired != null && !desiredGid.isNullOrEmpty() && !desiredCid.isNullOrEmpty()) {
                viewModel.indexOfChannel(desiredGid, desiredCid)
            } else -1

            if (fixed >= 0) {
                // fixed is only non-negative when desired is non-null, so the !! cannot throw.
                // Changes are saved only when the stored chPos differs from the index in the
                // current list.
                if (desired!!.chPos == fixed) {
                    repo.updatePosition(desired)
                    viewModel.incrementRefresh()
                } else {
                    desired.chPos = fixed
                    repo.updatePosition(desired)
                    viewModel.incrementRefresh()
                    repo.saveChanges()
                }
            } else {
                val newPos = repo.newPosition()
                newPos.toString()

                val gidNew = newPos.genreId
                val cidNew = newPos.chnId
                var idx = if (!gidNew.isNullOrEmpty() && !cidNew.isNullOrEmpty()) {
                    val list = viewModel.getChannelList(gidNew)
                    val index = viewModel.indexOfChannel(gidNew, cidNew)
                    list?.size
                    index
                } else -1

                if (idx >= 0) {
                    // As above, an unchanged index skips saveChanges; only a corrected chPos is
                    // persisted.
                    if (newPos.chPos == idx) {
                        repo.updatePosition(newPos)
                        viewModel.incrementRefresh()
                    } else {
                        newPos.chPos = idx
                        repo.updatePosition(newPos)
                        viewModel.incrementRefresh()
                        repo.saveChanges()
                    }
                } else {
                    // Fall back to the stored position, filling in a missing channel id
                    val pos = repo.currentPosition()
                    // When no channel exists at chPos, the id is set to the empty string rather
                    // than left null.
                    if (pos.chnId.isEmpty()) {
                        val ch = viewModel.getChannelAt(pos.chPos, pos.genreId)
                        pos.chnId = ch?.genreName ?: ""
                    }
                    pos.toString()
                    repo.insertPosition(pos)
                    repo.notifyPosition(pos)
                }
            }
        } else {
            // Restore the position that was active before the dialog opened
            val lastStatus = viewModel.lastStatus
            Objects.toString(lastStatus)
            viewModel.selectedDay = viewModel.lastSelectedDay

            repo.insertPosition(lastStatus)
            repo.updatePosition(lastStatus)

            val status = viewModel.statusLive.value
            Objects.toString(status)
            status?.let {
                it.genreId = lastStatus.genreId
                it.chnId = lastStatus.chnId
                it.chPos = lastStatus.chPos
            }

            // After restoring, the repository's live position is reset to empty ids and index 0.
            repo.positionLiveData.value?.let {
                it.genreId = ""
                it.chnId = ""
                it.chPos = 0
            }
        }

        // The base dismissal runs first. The dismiss listener is notified only when the dialog was
        // not opened from the search menu.
        super.onDismiss(dialog)
        if (currentGenre == "searchMenu") {
            (requireActivity() as? LiveActivity)?.showLiveSearch()
        } else {
            dismissListener?.onDismiss(dialog)
        }
    }

    // ===== Focus handling =====

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // When focus leaves the dialog, it is pulled back to the last focused view, but only while
        // resumed and only if one was recorded.
        if (!rootView.hasFocus()) {
            if (isResumed && lastFocusId != View.NO_ID) focusView(lastFocusId)
            return
        }
        val focused: View = when {
            genreView.hasFocus() -> {
                // The pending focus target is cleared once that view really holds focus, so
                // onGlobalLayout stops re-requesting it.
                if (focusedViewId == R.id.genre_view) focusedViewId = View.NO_ID
                genreView
            }

            channelsView.hasFocus() -> {
                if (focusedViewId == R.id.channels_view) focusedViewId = View.NO_ID
                genreView.id
                // Focus coming back from the EPG list is not reported
                if (lastFocusId == epgView.id) return
                channelsView
            }

            dayView.hasFocus() -> {
                if (focusedViewId == R.id.day_view) focusedViewId = View.NO_ID
                dayView
            }

            epgView.hasFocus() -> {
                if (focusedViewId == R.id.epg_view) focusedViewId = View.NO_ID
                epgView
            }

            epgDetail.hasFocus() -> epgDetail
            editBox.hasFocus() -> editBox
            editBox2.hasFocus() -> editBox2
            inputBox.hasFocus() -> inputBox
            else -> return
        }
        onFocusedViewChanged(focused)
    }

    override fun onGlobalLayout() {
        // A pending view id or saved state is applied after each layout pass, once the grids have
        // children to focus.
        if (focusedViewId != View.NO_ID || pendingState != null) focusView(View.NO_ID)
    }
}
