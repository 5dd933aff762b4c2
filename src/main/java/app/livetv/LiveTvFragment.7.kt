package app.livetv

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseDialogFragment
import app.dialog.ClickHandler
import app.dialog.KeyRouter
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import app.tv.guide.GenreListAdapter
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalMenuAdapter.MenuItemData
import com.calritor.tvrecyclerview.VerticalGridView
import kotlin.math.min

class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener, DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {

    lateinit var viewModelFactory: androidx.lifecycle.b0_2.b_2
    lateinit var settingViewModel: SettingsViewModel
    lateinit var viewModel: LiveViewModel
    lateinit var input_box: EditText
    lateinit var epgDetailInfo: TextView
    lateinit var leanbackGridView: androidx.leanback.widget.VerticalGridView
    lateinit var genre_view: VerticalGridView
    lateinit var channels_view: VerticalGridView
    lateinit var mRootView: View
    lateinit var channelTitle: TextView
    lateinit var nextEpgInfo: TextView
    lateinit var imageView: ImageView
    lateinit var genresAdapter: GenreListAdapter

    var hasPendingSwitch: Boolean = false
    var isAdapterReady: Boolean = false
    var lastFocusId: Int = -1
    var focusedViewId: Int = -1

    fun buildOptionItems(): List<MenuItemData> {
        val menuItems: ArrayList<MenuItemData> = ArrayList<MenuItemData>()
        val searchTitle: String = getString(R.string.Search)
        menuItems.add(
            MenuItemData(
                id = 0,
                title = searchTitle,
                icon = R.drawable.ic_search,
                onSelectFun = { item ->
                    openSearchMenu()
                    false
                }
            )
        )
        // market 4 marks the active sort option, 5 an inactive one
        val by = settingViewModel.settings.sortBy
        val m: Int
        if ("number" == by) {
            m = 4
        } else {
            m = 5
        }
        val sortItems: ArrayList<MenuItemData> = ArrayList<MenuItemData>()
        val numberTitle: String = getString(R.string.number)
        sortItems.add(
            MenuItemData(
                id = 101,
                title = numberTitle,
                icon = R.drawable.icon_order_by_number,
                level = 1,
                market = m,
                onSelectFun = select@{ item ->
                    if (item?.market == 4) {
                        // Picking the option that is already active changes nothing and reports
                        // false.
                        return@select false
                    }
                    // The setting and playback order are only written when the choice differs from
                    // the stored one.
                    if ("number" != settingViewModel.settings.sortBy) {
                        settingViewModel.setSortBy("number")
                        viewModel.setPlaybackUrl("number")
                    }
                    // Finds the entry whose children include the picked option, so its markers and
                    // title can be refreshed in place.
                    var `when`: MenuItemData? = null
                    for (m2 in menuItems) {
                        if (m2.subItems != null && m2.subItems!!.contains(item)) {
                            `when` = m2
                            break
                        }
                    }
                    if (`when` != null) {
                        if (`when`.subItems != null) {
                            for (m3 in `when`.subItems!!) {
                                if (item == m3) {
                                    m3.market = 4
                                } else {
                                    m3.market = 5
                                }
                            }
                        }
                        // The parent title is rebuilt from the stored setting, not from the picked
                        // item.
                        `when`.title = getString(
                            R.string.Sort_By, if ("number" == settingViewModel.settings.sortBy) getString(
                                R.string.number
                            ) else getString(R.string.name)
                        )
                    }
                    true
                }
            )
        )
        val m2: Int
        if ("name" == by) {
            m2 = 4
        } else {
            m2 = 5
        }
        val nameTitle: String = getString(R.string.name)
        sortItems.add(
            MenuItemData(
                id = 102, title = nameTitle, icon = R.drawable.icon_order_by_name,
                level = 1,
                market = m2,
                onSelectFun = select@{ item ->
                    if (item?.market == 4) {
                        return@select false
                    }
                    if ("name" != settingViewModel.settings.sortBy) {
                        settingViewModel.setSortBy("name")
                        viewModel.setPlaybackUrl("name")
                    }
                    var `when`: MenuItemData? = null
                    for (m3 in menuItems) {
                        if (m3.subItems != null && m3.subItems!!.contains(item)) {
                            `when` = m3
                            break
                        }
                    }
                    if (`when` != null) {
                        if (`when`.subItems != null) {
                            for (m3 in `when`.subItems!!) {
                                if (item == m3) {
                                    m3.market = 4
                                } else {
                                    m3.market = 5
                                }
                            }
                        }
                        `when`.title = getString(
                            R.string.Sort_By, if ("number" == settingViewModel.settings.sortBy) getString(
                                R.string.number
                            ) else getString(R.string.name)
                        )
                    }
                    true
                }
            )
        )
        // The initial title comes from the same setting that chose the markers, so both agree when
        // the menu opens.
        val sortTitle: String = getString(
            R.string.Sort_By, if ("number" == settingViewModel.settings.sortBy) getString(R.string.number) else getString(R.string.name)
        )
        menuItems.add(
            MenuItemData(
                id = 1,
                title = sortTitle,
                icon = R.drawable.icon_sort,
                market = 3,
                subItems = sortItems,
                onSelectFun = { false }
            )
        )
        // Sort options are listed both as children of the sort entry and flat in the result, so
        // the returned list is search, sort entry, then ids 101 and 102.
        menuItems.addAll(sortItems)
        return menuItems
    }

    fun setInputBoxVisible(viewId: Int, visible: Boolean) {
        if (visible) {
            // Place the input box over the focused row
            if (input_box.visibility != View.VISIBLE) {
                val focusedChild = mRootView.findFocus()
                val location = IntArray(2)
                // Window coordinates are used, so the box covers the focused row wherever it sits
                // in the layout.
                focusedChild.getLocationInWindow(location)
                input_box.x = location[0].toFloat()
                input_box.y = location[1].toFloat()
                @Suppress("UNUSED_VARIABLE")
                val x = input_box.x
                @Suppress("UNUSED_VARIABLE")
                val y = input_box.y
                input_box.setWidth(focusedChild.width)
                input_box.setHeight(focusedChild.height)
                input_box.visibility = View.VISIBLE
                input_box.setOnEditorActionListener(SearchEditorActionListener(this, viewId, 0))
                input_box.setOnClickListener(ClickHandler(3, this))
            }
            // The box takes focus before the keyboard is requested, since the input method serves
            // the focused view.
            input_box.requestFocus()
            (input_box.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                input_box,
                0
            )
            // Prefill with the value of the selected row
            val currentText: String
            if (viewId == R.id.channels_view) {
                val genreId = viewModel.currentGenreId
                val channelInfo =
                    viewModel.getChannelAt(channels_view.selectedPosition, genreId)
                // With no channel at the selected position the box starts empty.
                currentText = channelInfo?.playUrl ?: ""
            } else if (viewId == R.id.genre_view) {
                val selectedGenre = genresAdapter.getItemAt(genre_view.selectedPosition)
                currentText = selectedGenre?.deepId ?: ""
            } else {
                currentText = ""
            }
            input_box.setText(currentText.toCharArray(), 0, currentText.length)
            // The cursor goes after the prefilled text so typing appends to it.
            input_box.setSelection(currentText.length)
        } else {
            val imm =
                input_box.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding is only asked for while the input method is active; the box is hidden either
            // way.
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(input_box.windowToken, 0)
            }
            input_box.visibility = View.GONE
        }
    }

    /**
     * Flags every genre item whose row is currently attached, starting from the first child's
     * layout position.
     */
    fun markVisibleGenres() {
        val lm = genre_view.layoutManager
        val visibleCount = lm?.childCount ?: 0
        // With no attached rows nothing is flagged.
        if (visibleCount <= 0) return

        val firstChild = genre_view.getChildAt(0)
        var pos = genre_view.getChildViewHolder(firstChild).layoutPosition
        val items = genresAdapter.items
        // Clamped to the item count; for example a first row at position 10 with 6 rows and 12
        // items flags only items 10 and 11.
        val end = min(pos + visibleCount, items.size)
        while (pos < end) {
            items[pos].isSelected = true
            pos++
        }
    }
}
