/*
 * Handles callbacks from the VOD category list of a VodFragment. In onBind, focusing a new
 * category clears the previous category's filtered data, posts a search and, for a positive
 * currentIndex, runs the selection behind a password check; every onBind call refreshes the help
 * menu. In onChange, the "SearchId" entry opens a search box laid over the focused entry and
 * filled with the saved search title. onInvoke defers actions by one second through the fragment,
 * and the other callbacks do nothing.
 */
package app.vod

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.dialog.EditorActionListener
import app.dialog.KeyListenerAdapter
import app.dialog.ViewCallback
import app.portal.ScaleFocusListener
import app.programs.EpgEntry
import app.programs.ProgramList
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.vod.VodFragment
import app.adapters.GenreAdapter

class VodActionListener(
    private val fragment: VodFragment,
    private val categories: GenreAdapter
) : ViewCallback<ProgramList> {

    override fun onClear() {
    }

    override fun onSelect(item: Any?): Boolean {
        val program = item as ProgramList?
        return false
    }

    override fun onUpdate(index: Int, item: Any?) {
        val program = item as ProgramList?
    }

    override fun onBind(item: ProgramList?, position: Int, hasFocus: Boolean) {
        val program = item
        if (hasFocus) {
            // These steps run on every focus gain, even for the category that is already current.
            fragment.pendingFocusId = R.id.categories_view
            val viewModel = fragment.viewModel
            viewModel.markPlaying(false)
            // Skips nameless entries and the current category, so focusing the current category
            // again does not reload it.
            if (program != null && !program.name.isNullOrEmpty() && program.name != viewModel.currentCateId) {
                // If the previous category was filtered, drop its cached data and zero its paging
                // counters. Then reset every filter so the next category loads unfiltered.
                if (viewModel.currentCateId.isNotEmpty() && (viewModel.abc != null || viewModel.genre != null || viewModel.years != null)) {
                    val oldCateId: String = viewModel.currentCateId
                    viewModel.dataSource.filmsByGenre.remove(oldCateId)
                    viewModel.getCate(oldCateId)?.let { oldProgram ->
                        oldProgram.rowCount = 0
                        oldProgram.columnCount = 0
                        oldProgram.totalPages = 0
                        oldProgram.pageCount = 0
                    }
                    viewModel.abc = null
                    viewModel.genre = null
                    viewModel.years = null
                }
                // firstLoad is true only for a positive currentIndex, e.g. 3 gives true and 0
                // gives false; only in that case is selectAction run, behind checkPasswordThen.
                fragment.firstLoad = program.currentIndex > 0
                // The search for the new category is posted to run after 100 ms rather than
                // inline.
                fragment.postDelayedAction(2, 100L, SearchAction(fragment, program.name))
                categories.selectedId = program.name
                val selectAction = SelectVideoAction(fragment, program, categories)
                if (fragment.firstLoad) {
                    VodFragment.checkPasswordThen(fragment, selectAction)
                }
            }
        }
        fragment.refreshHelpMenu()
    }

    override fun onChange(position: Int, item: Any?) {
        val program = item as ProgramList?
        if (program != null && program.name == "SearchId") {
            val searchBox: EditText = fragment.searchBox
            // Only when the box is not yet VISIBLE: size and place it over the focused entry's
            // genre_name label and attach the watcher and listeners, so a box that is already
            // shown keeps its setup and gets no second watcher.
            if (searchBox.visibility != 0) {
                val focus: View = fragment.rootView.findFocus()
                var x = 0
                var y = 0
                val pos = IntArray(2)
                val selectedView: TextView = focus.findViewById(R.id.genre_name)

                selectedView.getLocationInWindow(pos);
                x = pos[0];
                y = pos[1];
                searchBox.x = x.toFloat();
                searchBox.y = y.toFloat();
                searchBox.layoutParams.width = selectedView.right - selectedView.left
                searchBox.layoutParams.height = selectedView.bottom - selectedView.top
                focus.id

                val width = searchBox.layoutParams.width
                val height = searchBox.layoutParams.height
                val textWatcher = SearchTextWatcher(fragment, selectedView)
                fragment.searchWatcher = textWatcher
                searchBox.addTextChangedListener(textWatcher)
                searchBox.setOnEditorActionListener(EditorActionListener(fragment, 1))
                searchBox.setOnKeyListener(KeyListenerAdapter(5, fragment))
            }
            // This runs on every SearchId change: show and focus the box and raise the soft
            // keyboard.
            searchBox.visibility = View.VISIBLE
            searchBox.requestFocus()
            searchBox.setOnFocusChangeListener(ScaleFocusListener(1))
            val imm = searchBox.context.getSystemService("input_method") as InputMethodManager
            imm.showSoftInput(searchBox, 0)
            val vm = fragment.viewModel
            val programSelect = vm.getCate("SearchId")
            // Prefill with the stored SearchId title, or empty if there is none, and put the
            // cursor at its end.
            val text = programSelect?.title ?: ""
            val chars = text.toCharArray()
            searchBox.setText(chars, 0, text.length)
            searchBox.setSelection(text.length)
        }
    }

    override fun onDispatch(item: EpgEntry?, entry: ViewCallback.Direction?) {
        val program = item as ProgramList?
    }

    override fun onInvoke(action: () -> Unit): Boolean {
        // Always reports the action as handled; it runs 1000 ms later through the fragment.
        fragment.postDelayedAction(6, 1000L, action)
        return true
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
