/*
 * Reacts to the Done key on the search box of a live TV or radio dialog fragment, using the
 * trimmed text as a genre title. When the target is not the genre list, it finds a genre with that
 * title or inserts a new favorite one at the second position, then rebuilds the menus and
 * reselects the current genre. When the target is the genre list, it renames the selected genre
 * instead. Both paths then hide the soft keyboard and return focus to an edit box, and the live
 * and radio halves mirror each other step for step.
 */
package app.livetv

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.adapter.EditBoxAdapter
import app.base.BaseDialogFragment
import app.model.LiveGenre
import app.model.RadioGenre
import app.radio.RadioFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.requestBuild.RequestBuild

/**
 * Handles the Done action on the search input: creates a custom favorite genre
 * or renames one, then refreshes the appropriate UI component.
 *
 * Uses [kind] to discriminate between live TV and radio operations,
 * and [targetView] to decide which adapter to rebuild afterwards.
 */
class SearchEditorActionListener(
    private val owner: BaseDialogFragment,
    private val targetView: Int,
    private val kind: Int,
) : TextView.OnEditorActionListener {

    /**
     * Any kind other than 0 takes the radio path. The owner must be a LiveTvFragment for 0 and a
     * RadioFragment otherwise, or the cast at the start of the chosen path fails.
     */
    override fun onEditorAction(view: TextView, id: Int, event: KeyEvent?): Boolean {
        if (kind == 0) {
            return redirectLiveTv(view, id)
        }
        return redirectRadio(view, id)
    }

    private fun redirectLiveTv(textView: TextView, id: Int): Boolean {
        val fragment = owner as LiveTvFragment
        // Returning false for other views or actions leaves the event unconsumed, so the
        // TextView's default editor handling still runs.
        if (textView.id != R.id.input_box || id != EditorInfo.IME_ACTION_DONE) {
            return false
        }

        val keyword = textView.text.toString().trim()
        // A blank or whitespace-only entry skips all genre changes but still reaches the keyboard
        // hiding and focus steps below.
        if (keyword.isNotEmpty()) {
            if (targetView != R.id.genre_view) {
                fragment.needsRefresh = true
                val dataSource = fragment.viewModel.repository.liveDataSource
                // Titles match ignoring case, so typing "news" reuses an existing "News" genre
                // instead of creating a second one.
                var genre = dataSource.genres.firstOrNull { it.deepId.equals(keyword, ignoreCase = true) }
                if (genre == null) {
                    // No genre with this title yet: add a custom favorite with a unique "fav_" id after the first entry
                    val created = LiveGenre()
                    created.userId = 0L
                    created.timestamp = dataSource.lastUpdate
                    // For the keyword News, candidate ids run fav_News, then fav_1_News,
                    // fav_2_News and so on, until findGenre returns null for one.
                    var suffix = 0
                    while (true) {
                        val builder = StringBuilder("fav_")
                        if (suffix != 0) {
                            builder.append(suffix)
                            builder.append('_')
                        }
                        val newId = builder.append(keyword).toString()
                        if (dataSource.findGenre(newId) == null) {
                            created.genreName = newId
                            created.totalCount = 0
                            created.isFavorite = true
                            created.deepId = keyword
                            val list = ArrayList<LiveGenre>()
                            list.addAll(dataSource.genres)
                            // Inserting at index 1 keeps the first entry at the top, and it needs
                            // the list to hold at least one entry.
                            list.add(1, created)
                            // Renumbers every genre from 1 in list order, so the first entry gets
                            // 1 and the new favorite gets 2.
                            list.forEachIndexed { index, item -> item.sortOrder = index + 1 }
                            dataSource.genres = list
                            break
                        }
                        suffix++
                    }
                    genre = created
                }
                val genreId = genre.genreName
                if (targetView == R.id.edit_box2) {
                    val items = fragment.buildGroupMenuItems()
                    (fragment.editBox2.adapter as EditBoxAdapter).updateItems(items)
                    // Selects each menu item whose id equals the genre's id. With several matches,
                    // the last one stays selected.
                    for ((i, item) in items.withIndex()) {
                        if (item.id == genreId) {
                            fragment.editBox2.setSelectedPosition(i)
                            fragment.editBox2.requestFocus()
                        }
                    }
                }
                fragment.refreshGenres()
                // The position is looked up after refreshGenres, so it reflects the rebuilt
                // adapter contents.
                val pos = fragment.genresAdapter.indexOfGenre(fragment.viewModel.getCurrentGenreId())
                val handler = fragment.handler
                handler.post(PostRunnable(pos, 1, fragment))
            } else {
                val adapter = fragment.genresAdapter
                val position = fragment.genreView.selectedPosition
                val genre = adapter.getItemAt(position)
                if (genre != null) {
                    fragment.needsRefresh = true
                    val dataSource = fragment.viewModel.repository.liveDataSource
                    val genreId = genre.genreName
                    // The selected row is resolved back to the stored genre through its genreName.
                    // Only its deepId title changes, so the id stays the same.
                    val target = dataSource.findGenre(genreId)
                    // Rename only when no other genre already has this title
                    if (target != null &&
                        dataSource.genres.none { it.genreName != genreId && keyword.equals(it.deepId, ignoreCase = true) }
                    ) {
                        // Because the check above skips the genre itself, a title can change only
                        // in case, for example from News to NEWS.
                        target.deepId = keyword
                    }
                }
                // Runs whether or not the rename happened, so the list is redrawn from the data
                // source either way.
                fragment.refreshGenres()
            }
        }

        val context = fragment.inputBox.context
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding uses the input box's window token, so it targets the window that holds that box.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(fragment.inputBox.windowToken, 0)
        }
        // Three of the four targets return focus to editBox. Any other targetView value leaves
        // focus where it is.
        when (targetView) {
            R.id.channels_view -> fragment.editBox.requestFocus()
            R.id.edit_box2 -> fragment.editBox2.requestFocus()
            R.id.edit_box -> fragment.editBox.requestFocus()
            R.id.genre_view -> fragment.editBox.requestFocus()
        }
        // Consumes the Done action even when the keyword was empty and nothing changed.
        return true
    }

    private fun redirectRadio(textView: TextView, id: Int): Boolean {
        // Follows the same steps as the live TV path, but works on the radio data source's
        // categories, numbered through filmType.
        val fragment = owner as RadioFragment
        if (textView.id != R.id.input_box || id != EditorInfo.IME_ACTION_DONE) {
            return false
        }

        val keyword = textView.text.toString().trim()
        if (keyword.isNotEmpty()) {
            if (targetView != R.id.genre_view) {
                fragment.dataChanged = true
                val dataSource = fragment.viewModel.dataRepository.radioDataSource
                var genre = dataSource.categories.firstOrNull { it.deepId.equals(keyword, ignoreCase = true) }
                if (genre == null) {
                    // No genre with this title yet: add a custom favorite with a unique "fav_" id after the first entry
                    val created = RadioGenre()
                    created.userId = 0L
                    // Falls back to 0 when RequestBuild returns null for the key.
                    created.timestamp = RequestBuild.getParamLong("id") ?: 0
                    var suffix = 0
                    while (true) {
                        val builder = StringBuilder("fav_")
                        if (suffix != 0) {
                            builder.append(suffix)
                            builder.append('_')
                        }
                        val newId = builder.append(keyword).toString()
                        if (dataSource.findCategory(newId) == null) {
                            created.genreName = newId
                            created.totalCount = 0
                            created.isFavorite = true
                            created.deepId = keyword
                            val list = ArrayList<RadioGenre>()
                            list.addAll(dataSource.categories)
                            list.add(1, created)
                            list.forEachIndexed { index, item -> item.filmType = index + 1 }
                            // The copy is built before clearing because clear empties the same
                            // list the copy was taken from. The categories list object itself is
                            // kept and refilled in place.
                            dataSource.categories.clear()
                            dataSource.categories.addAll(list)
                            break
                        }
                        suffix++
                    }
                    genre = created
                }
                val genreName = genre.genreName
                if (targetView == R.id.edit_box2) {
                    val items = fragment.buildEditBoxItems()
                    (fragment.editBox2.adapter as EditBoxAdapter).updateItems(items)
                    for ((i, item) in items.withIndex()) {
                        if (item.id == genreName) {
                            fragment.editBox2.setSelectedPosition(i)
                            fragment.editBox2.requestFocus()
                        }
                    }
                }
                fragment.refreshGenreItems()
                val vm = fragment.viewModel
                // Unlike the live path, the current genre is reselected directly on genreView
                // rather than through a posted runnable.
                val pos = vm.indexOfVisibleGenre(vm.getCurrentGenreId())
                val view = fragment.genreView
                view.setSelectedPosition(pos)
            } else {
                val position = fragment.genreView.selectedPosition
                val vm = fragment.viewModel
                // The genre to rename is found through the genreName of the entry returned by
                // getGenre.
                val station = vm.getGenre(position, true)
                if (station != null) {
                    fragment.dataChanged = true
                    val vm2 = fragment.viewModel
                    val genreId = station.genreName
                    val dataSource = vm2.dataRepository.radioDataSource
                    val target = dataSource.findCategory(genreId)
                    // Rename only when no other genre already has this title
                    if (target != null &&
                        dataSource.categories.none { it.genreName != genreId && keyword.equals(it.deepId, ignoreCase = true) }
                    ) {
                        // As in the live path, only the title changes, and a change only in case
                        // is allowed.
                        target.deepId = keyword
                    }
                }
                fragment.refreshGenreItems()
            }
        }

        val context = fragment.inputBox.context
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(fragment.inputBox.windowToken, 0)
        }
        // Focus returns to the same edit box as in the live path for each target.
        when (targetView) {
            R.id.channels_view -> fragment.editBox.requestFocus()
            R.id.edit_box2 -> fragment.editBox2.requestFocus()
            R.id.edit_box -> fragment.editBox.requestFocus()
            R.id.genre_view -> fragment.editBox.requestFocus()
        }
        return true
    }
}
