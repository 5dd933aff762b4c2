package app.livetv

import android.content.DialogInterface
import android.os.Handler
import android.text.format.DateFormat
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.tv.guide.GenreListAdapter
import app.tv.guide.LiveChannelsAdapter
import app.base.BaseDialogFragment
import app.datasource.GenreChannelPosition
import app.dialog.KeyRouter
import app.programs.ChannelInfo
import app.settings2.LiveViewModel
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView
import java.util.Calendar

class LiveTvFragment : BaseDialogFragment(),
    ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener,
    ViewTreeObserver.OnGlobalLayoutListener,
    KeyRouter.KeyRouterListener {
    lateinit var genreView: VerticalGridView
    lateinit var channelsView: VerticalGridView
    lateinit var inputBox: EditText
    lateinit var editBox: androidx.leanback.widget.VerticalGridView
    lateinit var editBox2: androidx.leanback.widget.VerticalGridView
    lateinit var editBox3: VerticalGridView
    lateinit var epgViewTitleImg: ImageView
    lateinit var dayView: VerticalGridView
    lateinit var rightMoreView: ImageView
    lateinit var clockView: TextView
    lateinit var hintText: TextView
    lateinit var channelSurfaceView: SurfaceView
    lateinit var channelInfo: ConstraintLayout
    lateinit var channelInfoView: View
    lateinit var currentEpgTime: TextView
    lateinit var epgDetailInfo: TextView
    lateinit var epgSplit: View
    lateinit var viewModel: LiveViewModel
    var editBoxActive = false
    var needsRefresh = false
    var hasPendingSwitch: Boolean = false
    lateinit var genresAdapter: GenreListAdapter
    var focusedViewId = -1
    var currentTab = "0"
    val handler = Handler()

    fun applySelection() {
        var flag = true
        if (editBox2.hasFocus()) {
            editBoxActive = false
            showEditBox2(false)
        } else if (editBox3.hasFocus()) {
            editBoxActive = false
            showEditBox3(false)
        } else if (inputBox.visibility == View.VISIBLE) {
            if (editBox2.visibility == View.VISIBLE) (editBox2.requestFocus()) else editBox.requestFocus()
            // While the input box is showing, this call only returns focus to the visible edit
            // list; clearing flag skips the refresh and the state reset below.
            flag = !flag
        }
        if (flag) {
            if (this.needsRefresh) {
                var genId = viewModel.getCurrentGenreId()
                var chnId = viewModel.getCurrentChannelId()
                val liveData = viewModel.getGenre(genId)

                viewModel.getCurrentStatus()
                var flag2: Boolean
                // A missing current genre falls back to the genre selected in the list, with a
                // smart genre mapped to an empty id; flag2 then forces the status to be rewritten.
                if (liveData == null) {
                    val d = genresAdapter.getItemAt(genreView.selectedPosition)
                    if (d != null) {
                        genId = (if (d.isSmartGenre) "" else d.genreName) ?: ""
                    } else {genId = ""}
                    val selectedPosition = genreView.selectedPosition
                    flag2 = true
                } else {
                    flag2 = false
                }
                // With both ids empty the lookup is skipped and pos stays -1, which triggers the
                // fallback below.
                var pos: Int = if (!genId.isNullOrEmpty() || !chnId.isNullOrEmpty())
                    viewModel.indexOfChannel(genId, chnId) else -1

                var selectedChannelInfo: ChannelInfo?
                if (pos < 0) {
                    // If the genre had to be replaced, start at its first channel; otherwise keep
                    // whatever row the channel list has selected.
                    if (flag2) {
                        selectedChannelInfo = viewModel.getChannelAt(0, genId)
                        pos = 0
                    } else {
                        pos = channelsView.selectedPosition
                        selectedChannelInfo = viewModel.getChannelAt(pos, genId)
                    }
                    chnId = selectedChannelInfo?.genreName ?: ""
                    flag2 = true
                }
                if (flag2) {
                    viewModel.updateStatus(GenreChannelPosition(pos, genId, chnId))
                    viewModel.getCurrentStatus()
                }
                this.needsRefresh = false
                // Take the channel position from the current status, then the live status, then the saved one
                var ns: GenreChannelPosition? = viewModel.currentStatusLive.value
                val genreId = ns?.genreId
                val channelId = ns?.chnId
                var chPos = if (ns == null || genreId.isNullOrEmpty() || channelId.isNullOrEmpty()) -1
                    else viewModel.indexOfChannel(genreId, channelId)
                if (chPos < 0) {
                    ns = viewModel.statusLive.value
                    val latestGenreId = ns?.genreId
                    val latestChannelId = ns?.chnId
                    chPos = if (ns == null || latestGenreId.isNullOrEmpty() || latestChannelId.isNullOrEmpty()) -1
                    else viewModel.indexOfChannel(latestGenreId, latestChannelId)
                    if (chPos < 0) {
                        ns = viewModel.repository.getCategoryDao()

                        // The saved status is published only when its genre still exists; either
                        // way it is still applied to the adapters below.
                        if (viewModel.getGenre(ns.genreId) != null) {
                            // A saved status with no channel id takes the id of the channel at its
                            // saved position in that genre.
                            if (ns.chnId.isEmpty()) {
                                ns.chnId = viewModel.getChannelAt(ns.chPos, ns.genreId)?.genreName ?: ""
                            }
                            ns.toString()
                            viewModel.saveAndPublish(ns)
                        }
                    } else {
                        // Writes the resolved index into the status object held by the live value
                        // itself, so later readers of that value see this position.
                        ns!!.chPos = chPos
                    }
                } else {
                    ns!!.chPos = chPos
                }
                val genreAdp = genreView.adapter as GenreListAdapter
                genreAdp.currentTab = ns.genreId
                val chnAdp = channelsView.adapter as LiveChannelsAdapter
                chnAdp.setSelectedId(ns.chnId)
                if (hasPendingSwitch) {
                    viewModel.repository.liveDataSource.fetchData()
                }
                viewModel.setGenreUpdate(null)
            }
            // Only the list that was in edit mode gets its selection and reorder flags cleared and
            // regains focus; -1 matches neither branch.
            when (focusedViewId) {
                R.id.channels_view -> {
                    channelsView.requestFocus()
                    val adapter = channelsView.adapter as LiveChannelsAdapter
                    adapter.showChecked = false
                    val adapter2 = channelsView.adapter as LiveChannelsAdapter
                    adapter2.canSelect = false
                    restoreChannelScroll()
                    val key = viewModel.getCurrentGenreId()
                    viewModel.clearFavorites(key)
                }

                R.id.genre_view -> {
                    val adapter = genreView.adapter as GenreListAdapter
                    adapter.selectionMode = false
                    val adapter2 = genreView.adapter as GenreListAdapter
                    adapter2.reorderMode = false
                    refreshGenres()
                    viewModel.clearRecordings()
                    genreView.requestFocus()
                }
            }
            // Reset so the next call starts with no list in edit mode.
            setEditBoxVisible(false)
            currentTab = "0"
            focusedViewId = -1
            viewModel.bypassCheck = false
        }
    }

    fun restoreChannelScroll() {
        val count = channelsView.layoutManager?.childCount ?: 0
        // With rows laid out, the refresh covers the range starting at the first visible row,
        // sized by the visible child count, and runs after the current message. With no rows but
        // some items, a full refresh is posted; an empty adapter posts nothing.
        if (count > 0) {
            val pos = channelsView.getChildViewHolder(channelsView.getChildAt(0)).layoutPosition
            handler.post(ChannelRangeChangedRunnable(this, pos, count))
            return
        }
        val adapterCount = channelsView.adapter?.itemCount ?: 0
        if (adapterCount > 0) {
            handler.post(ChannelAdapterRefreshRunnable(this, 0))
        }
    }

    // Rebuilds the genre list for the adapter's selected genre
    fun refreshGenres() {
        val sel = genresAdapter.selectedId
        val genres = getFilteredChannels(sel)
        markVisibleGenres()
        genresAdapter.setGenres(genres)
        // The counter is bumped only when the genre list was the one being edited.
        if (focusedViewId == R.id.genre_view) bumpCounter()
    }

    fun updateDateTime() {
        val clock = Calendar.getInstance()
        clockView.text = DateFormat.getLongDateFormat(context).format(clock.time)
        // The time follows the device's 12/24-hour setting; the clock view shows the long date
        // instead.
        hintText.text = DateFormat.getTimeFormat(activity).format(clock.time)
    }

    override fun isTimeshiftAvailable(): Boolean = handleChannelSelect()

    fun toggleFavorite() {
        val pos = viewModel.getCurrentGenreId()
        // Returns without changes when the current genre id resolves to no genre.
        val targetGenre = viewModel.getGenre(pos) ?: return
        val isVirtual = targetGenre.isSmartGenre
        // A smart genre is swapped for the matching genre picked by the view model, and the list
        // is rebuilt from the smart genre's channels.
        if (isVirtual) {
            val newGenreId = viewModel.pickGenreMatch(targetGenre)
            viewModel.setGenre(newGenreId)
            val oldId = genresAdapter.selectedId
            genresAdapter.selectedId = targetGenre.genreName
            val filtered = getFilteredChannels(targetGenre.genreName)
            val matched = genresAdapter.findGenreById(oldId)
            if (matched != null) {
                matched.isSelected = true
            }
            genresAdapter.currentTab = newGenreId
            genresAdapter.setGenres(filtered)
            handler.post(ActionRunnable(this, newGenreId, targetGenre, 1))
        } else {
            handler.post(ChannelAdapterRefreshRunnable(this, 2))
        }

    }

}
