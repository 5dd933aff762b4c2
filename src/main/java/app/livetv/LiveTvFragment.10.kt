package app.livetv

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseDialogFragment
import app.dialog.KeyRouter
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import com.calritor.onlinetv1.R
import com.calritor.tv.common.adapter.LiveEditBoxAdapter
import com.calritor.tv.presenters.live.adapter.LiveChannelsAdapter
import com.calritor.tv.presenters.live.adapter.LiveGenresAdapter
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tvrecyclerview.VerticalGridView
import solver.BitUtils

// Live TV dialog. Its key handling covers arrow keys, paging, menu, info and
// fast keys, and moves focus between the genre list, channel list, edit boxes
// and the EPG panels.
class LiveTvFragment : BaseDialogFragment(),
    ViewTreeObserver.OnGlobalFocusChangeListener, DialogInterface.OnKeyListener,
    ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    private var viewMode = 0
    private var pageIndex=0
    private lateinit var genreView: VerticalGridView
    private lateinit var channelsView: VerticalGridView
    private lateinit var editBox: androidx.leanback.widget.VerticalGridView
    private lateinit var editBox2: androidx.leanback.widget.VerticalGridView
    private lateinit var editBox3: VerticalGridView
    private lateinit var epgView: VerticalGridView
    private lateinit var dayView: VerticalGridView
    private lateinit  var dayViewTitle: TextView
    private lateinit var optionView: androidx.leanback.widget.VerticalGridView
    private lateinit var epgDetail: ConstraintLayout
    private lateinit var rightMoreView: ImageView
    private lateinit var clockView: TextView
    private lateinit var hintText: TextView
    private lateinit var channelInfoView:View

    private lateinit var viewModel: LiveViewModel
    private lateinit var settingViewModel: SettingsViewModel
    private var channelsLoading = false
    lateinit var helpInfo: TextView
    private var genreSelected: Boolean = false
    var editBoxActive = false
    private var callback: KeyRouter.KeyRouterListener?=null

    /**
     * -1 means no list is being edited. Otherwise it holds the id of the list being edited, and
     * R.id.genre_view here selects the genre list.
     */
    private var focusedViewId = -1

    // "4" while a list is in edit mode, "8" once focus has moved on to the edit box
    private var currentTab = "0"
    private var focusedViewId2 = -1
    private val handler = Handler(Looper.getMainLooper())
    private val keyDispatcher = KeyRouter(this)



    /**
     * Returning true consumes the key and returning false passes it on to the dialog's default
     * handling. Most branches act on ACTION_DOWN only and let the matching release through, but
     * left and right consume their releases as well.
     */
    override fun onKey(dialog: DialogInterface?,keyCode:Int,event: KeyEvent?):Boolean{
        if(event==null){
            return false
        }
        // Only key-up events are offered to the router. If it consumes one, no branch below sees
        // that release.
        if(event.action==KeyEvent.ACTION_UP && keyDispatcher.route(keyCode)) {
            return true
        }
        // This is cleared on every key the router did not take, including releases and keys no
        // branch handles.
        focusedViewId2 = -1
        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if(event.action!=KeyEvent.ACTION_DOWN){
                    return false
                }
                // While a list is being edited, back applies the selection instead of closing
                // anything.
                if(focusedViewId!=-1){
                    applySelection()
                    return true
                }
                // With no option panel showing, the key is left to the default back handling.
                // Otherwise back only closes the panel and returns focus to the genres.
                if(optionView.visibility !=View.VISIBLE){
                    return false
                }
                genreView.requestFocus()
                optionView.visibility=View.GONE
                return true
            }
            KeyEvent.KEYCODE_BOOKMARK->{
                // This acts on release but consumes both press and release.
                if(event.action==KeyEvent.ACTION_UP) {
                    handleChannelSelect()
                }
                return true
            }
            // F1..F12 are fast keys
            in KeyEvent.KEYCODE_F1..KeyEvent.KEYCODE_F12->{
                // Fast keys are ignored while channels are loading.
                if (event.action != KeyEvent.ACTION_DOWN||channelsLoading) {
                    return false
                }
                if(focusedViewId==-1){
                    // An undefined fast key dismisses the dialog, and the method still returns
                    // false.
                    if (getKeyAction(keyCode) == SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE) {
                        onDismiss(dialog!!)
                    }
                    return false
                }else{
                    applySelection()
                }
                return true
            }
            KeyEvent.KEYCODE_MENU->{
                if (event.action != KeyEvent.ACTION_DOWN||channelsLoading) {
                    return false
                }
                // Menu opens the options only outside edit mode. In edit mode it applies the
                // selection like back.
                if(focusedViewId==-1)
                    showOptions()
                else{
                    applySelection()
                }
                return true
            }
            KeyEvent.KEYCODE_INFO->{
                if(event.action!=KeyEvent.ACTION_DOWN){
                    return false
                }
                updateHelpMenu()
                return true
            }



            KeyEvent.KEYCODE_DPAD_UP->{
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return false
                }
                if (genreView.hasFocus()) {
                    // Outside edit mode, up wraps from the first item to the last only when there
                    // are at least two. With 5 genres at position 0, the selection goes to 4. Any
                    // other position returns false so the grid moves by itself.
                    if (focusedViewId==-1||currentTab != "4") {
                        val genreCount = (genreView.adapter as LiveGenresAdapter).itemCount
                        if (genreView.selectedPosition == 0 && genreCount > 1) {
                            // Holding the key stops at the top instead of wrapping. Only a fresh
                            // press wraps.
                            if (event.repeatCount != 0) return true // suppress long-press bounce across boundary
                            genreView.selectedPosition = genreCount - 1
                            return true
                        }
                    } else {
                        genreSelected = true
                        val genreCount = (genreView.adapter as LiveGenresAdapter).itemCount
                        // In edit mode up moves the selected item itself. With 5 genres, position
                        // 0 becomes 5 then 4, and position 3 becomes 2.
                        var position = if (genreView.selectedPosition == 0 && genreCount > 1)
                            genreCount else genreView.selectedPosition
                        position--
                        position = placeSelectedItems(position, -1)
                        refreshGenres()
                        // A result of -1 leaves the selection where it is.
                        if (position == -1) {
                            return true
                        }
                        // The new selection is set on a later main-loop pass, after refreshGenres
                        // has run, rather than during this key event.
                        handler.post { genreView.selectedPosition = position }
                        return true
                    }
                } else if (channelsView.hasFocus()) {
                    if (focusedViewId==-1||currentTab != "4") {
                        val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                        if (channelsView.selectedPosition == 0 && channelCount > 1) {
                            if (event.repeatCount != 0) return true // suppress long-press bounce across boundary
                            channelsView.selectedPosition = channelCount - 1
                            return true
                        }
                    } else {
                        // With 6 channels, position 0 becomes 5 and position 3 becomes 2.
                        var tempPosition =
                            (channelsView.adapter as LiveChannelsAdapter).itemCount.let {
                                if (channelsView.selectedPosition == 0 && it > 1) it else channelsView.selectedPosition
                            } - 1
                        tempPosition = moveFavoritesTo(tempPosition)
                        if (tempPosition != -1) {
                            channelsView.selectedPosition = tempPosition
                        }
                        postLayoutUpdate()
                        return true
                    }
                } else if(editBox3.hasFocus()){
                    var count = (editBox3.adapter as LiveEditBoxAdapter).itemCount
                    if( editBox3.selectedPosition == 0 && count > 1){
                        if(event.repeatCount!=0)return true
                        editBox3.selectedPosition=count-1
                        return true
                    }
                }
                return false
            }

            KeyEvent.KEYCODE_DPAD_DOWN-> {
                if (event.action != KeyEvent.ACTION_DOWN){
                    return false
                }

                if (genreView.hasFocus()) {
                    if (focusedViewId==-1||currentTab != "4") {
                        val genreCount = (genreView.adapter as LiveGenresAdapter).itemCount
                        // Down wraps to the first item only from the last one and only when the
                        // position is above 0. A one-item list never wraps. With 5 genres at
                        // position 4, the selection goes to 0.
                        if (genreView.selectedPosition + 1 >= genreCount && genreView.selectedPosition > 0) {
                            if (event.repeatCount != 0) return true
                            genreView.selectedPosition = 0
                            return true
                        }
                    } else {
                        genreSelected = true
                        val
                        genreCount = (genreView.adapter as LiveGenresAdapter).itemCount
                        // With 5 genres, position 4 wraps to 0 and position 2 becomes 3.
                        var position = if (genreView.selectedPosition + 1 >= genreCount && genreView.selectedPosition > 0)
                            0 else genreView.selectedPosition + 1

                        position = placeSelectedItems(position, 1)
                        refreshGenres()
                        if (position == -1) {
                            return true
                        }
                        handler.post { genreView.selectedPosition = position }
                        return true
                    }
                } else if (channelsView.hasFocus()) {
                    if (focusedViewId==-1||currentTab != "4") {
                        val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                        if (channelsView.selectedPosition + 1 >= channelCount && channelsView.selectedPosition > 0) {
                            if (event.repeatCount != 0) return true
                            channelsView.selectedPosition = 0
                            return true
                        }
                    } else {
                        val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                        var tempPosition = if (channelsView.selectedPosition + 1 >= channelCount && channelsView.selectedPosition > 0) 0
                            else channelsView.selectedPosition + 1
                        tempPosition = moveFavoritesTo(tempPosition)
                        if (tempPosition != -1) {
                            channelsView.selectedPosition = tempPosition
                        }
                        postLayoutUpdate()
                        return true
                    }
                }else if(editBox3.hasFocus()){
                    var count = (editBox3.adapter as LiveEditBoxAdapter).itemCount
                    // Before the last row, the grid moves the selection by itself.
                    if(editBox3.selectedPosition+1<count){
                        return false
                    }
                    if( editBox3.selectedPosition > 0){
                        if(event.repeatCount!=0)return true
                        editBox3.selectedPosition=0
                        return true
                    }
                }
                return false
            }
            KeyEvent.KEYCODE_PAGE_UP->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    return false
                }
                // Page keys are ignored for a list in edit mode.
                if(genreView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val genreCount = (genreView.adapter as LiveGenresAdapter).itemCount
                    if (genreCount <= 0) {
                        return false
                    }
                    // The page step is 9 rows, clamped at the top. Position 12 becomes 3 and
                    // position 5 becomes 0. False is still returned after moving, so the key
                    // continues on.
                    if (genreView.selectedPosition < 9) {
                        genreView.selectedPosition = 0
                    } else {
                        genreView.selectedPosition -= 9
                    }
                    return false
                }
                else if(channelsView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val channelCount = channelsView.adapter!!.itemCount
                    if (channelCount <= 0) {
                        return false
                    }
                    if (channelsView.selectedPosition < 9) {
                        channelsView.selectedPosition = 0
                    } else {
                        channelsView.selectedPosition -= 9
                    }
                    return false
                }else if(editBox3.hasFocus()){
                    var itemCount = editBox3.adapter!!.itemCount
                    val selectedCount = (editBox3.adapter as LiveEditBoxAdapter).selectedPosition
                    // The page size is the adapter's selectedPosition when it is non-null.
                    // Otherwise it is the number of rows currently laid out.
                    val pageSize = selectedCount ?: editBox3.childCount

                    if (itemCount <= 0) {
                        return false
                    }
                    if (editBox3.selectedPosition < pageSize) {
                        editBox3.selectedPosition = 0
                    } else {
                        editBox3.selectedPosition -= pageSize
                    }
                    return false
                }
            }
            KeyEvent.KEYCODE_PAGE_DOWN->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    return false
                }
                if(genreView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val genreCount = (genreView.adapter as LiveGenresAdapter).itemCount
                    if (genreCount <= 0) {
                        return false
                    }
                    // The step is clamped at the last item. With 20 items, position 15 becomes 19
                    // and position 5 becomes 14.
                    if (genreView.selectedPosition + 9 >= genreCount ) {
                        genreView.selectedPosition = genreCount-1
                    } else {
                        genreView.selectedPosition += 9
                    }
                    return false
                }
                else if(channelsView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                    if (channelCount <= 0) {
                        return false
                    }
                    if (channelsView.selectedPosition + 9 >= channelCount) {
                        channelsView.selectedPosition = channelCount - 1
                    } else {
                        channelsView.selectedPosition += 9
                    }
                    return false
                }else if(editBox3.hasFocus()){
                    var itemCount = editBox3.adapter!!.itemCount
                    val selectedCount = (editBox3.adapter as LiveEditBoxAdapter).selectedPosition
                    val pageSize = selectedCount ?: editBox3.childCount
                    if (itemCount <= 0) {
                        return false
                    }
                    if (editBox3.selectedPosition+pageSize >= itemCount) {
                        editBox3.selectedPosition = itemCount - 1
                    } else {
                        editBox3.selectedPosition += pageSize
                    }
                    return false

                }

            }
            KeyEvent.KEYCODE_DPAD_LEFT->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    // Releases are consumed here, unlike most keys.
                    return true
                }
                // In edit mode left steps back one box. The first box returns to the list being
                // edited. The second and third boxes return to the first box and clear
                // editBoxActive, and the third saves its checks before leaving.
                if (focusedViewId!=-1){
                    if (editBox.hasFocus()) {
                        val v = if(focusedViewId == R.id.genre_view) genreView else channelsView
                        v.requestFocus()
                    } else if (editBox2.hasFocus()) {
                        editBoxActive = false
                        editBox.requestFocus()
                    } else if (editBox3.hasFocus()) {
                        editBoxActive = false

                        saveEditBoxChecks()
                        editBox.requestFocus()
                        }
                    return true
                }


                when {
                    channelsView.hasFocus() -> {
                        if(genreView.visibility!=View.VISIBLE)genreView.visibility = View.VISIBLE
                        genreView.requestFocus()
                        return true
                    }

                    dayView.hasFocus() -> {
                        if(channelsView.visibility!=View.VISIBLE)channelsView.visibility = View.VISIBLE
                        channelsView.requestFocus()
                        return true
                    }

                    epgView.hasFocus() -> {
                        if(dayView.visibility!=View.VISIBLE)dayView.visibility = View.VISIBLE
                        dayView.requestFocus()
                        return true
                    }

                    epgDetail.hasFocus() -> {
                        if(epgView.visibility!=View.VISIBLE)epgView.visibility = View.VISIBLE
                        epgView.requestFocus()
                        return true
                    }

                    genreView.hasFocus() -> {
                        // When bit 1 of playMode is set, the option panel is refused with a toast.
                        if(BitUtils.getBitValue(viewModel.playMode, 1)>0){
                            Toast.makeText(requireContext(),getString(R.string.dont_support_operate),Toast.LENGTH_SHORT).show()
                            return true
                        }
                        showOptions()
                        return true
                    }
                    // With focus anywhere else, the key is swallowed. Only the option panel falls
                    // through and gets closed below.
                    !optionView.hasFocus()-> return true
                }

                genreView.requestFocus()
                optionView.visibility=View.GONE
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    return true
                }
                if (focusedViewId!=-1){
                    if (editBox.hasFocus()) {
                        // The second edit box is preferred over the third when both are visible.
                        when {
                            editBox2.visibility == View.VISIBLE -> {
                                editBoxActive = true
                                editBox2.requestFocus()
                            }
                            editBox3.visibility == View.VISIBLE -> {
                                editBoxActive = true
                                editBox3.requestFocus()
                            }
                        }
                    } else if (genreView.hasFocus()) {
                        // On the first move right from a list in edit mode, the tab goes from "4"
                        // to "8". Up and down then stop moving items and wrap as usual.
                        if(currentTab == "4") {
                            currentTab = "8"
                            (genreView.adapter as LiveGenresAdapter).reorderMode =
                                true
                            refreshGenres()
                        }
                        editBox.requestFocus()
                    }else if(channelsView.hasFocus()){
                        if(currentTab == "4") {
                            currentTab = "8"
                            (channelsView.adapter as LiveChannelsAdapter).canSelect=true
                            restoreChannelScroll()
                        }
                        editBox.requestFocus()
                    }
                    return true
                }

                when {
                    genreView.hasFocus()->{
                        // Focus moves to the channels only when the channel list has rows laid
                        // out.
                        if (channelsView.childCount <= 0){
                            return true
                        }
                        toggleFavorite()
                        // In view mode 0 on page 1, the genre list is made invisible while keeping
                        // its space, and the day and EPG panels are shown alongside the channels.
                        if (viewMode == 0 && pageIndex == 1) {
                            genreView.visibility=View.INVISIBLE
                            dayView.visibility = View.VISIBLE
                            epgView.visibility = View.VISIBLE
                        }
                        channelsView.requestFocus()
                    }

                    channelsView.hasFocus() -> {
                        if(dayView.visibility!=View.VISIBLE){
                            dayView.visibility = View.VISIBLE
                            epgView.visibility = View.VISIBLE
                        }
                        // The panels are shown even when the day list is empty. Focus stays on the
                        // channels in that case.
                        if((dayView.adapter?.itemCount?:0)<=0){
                            return true
                        }
                        dayView.requestFocus()
                    }

                    dayView.hasFocus() -> {
                        if(epgView.visibility!=View.VISIBLE){
                            epgView.visibility = View.VISIBLE
                        }
                        // Focus moves to the EPG only when it has rows laid out.
                        if(epgView.childCount<=0){
                            return true
                        }
                        epgView.requestFocus()
                    }

                    epgView.hasFocus() -> {
                        if(epgDetail.visibility!=View.VISIBLE) {
                            epgDetail.visibility = View.VISIBLE
                        }
                        // Opening the detail hides the channel list.
                        channelsView.visibility=View.INVISIBLE
                        epgDetail.requestFocus()
                    }

                    optionView.hasFocus() -> {
                        genreView.requestFocus()
                        optionView.visibility=View.GONE
                    }
                }
                return true
            }

        }
        // Keys no branch consumed reach here, including page keys with none of the three lists
        // focused.
        return false
    }

}
