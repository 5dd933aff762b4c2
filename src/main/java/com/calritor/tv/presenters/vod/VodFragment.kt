package com.calritor.tv.presenters.vod

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.adapter.EditBoxAdapter
import app.adapters.VodFilmAdapter
import app.base.BaseDialogFragment
import app.datasource.VodDataSource
import app.dialog.InfoDialog
import app.dialog.PasswordDialogFragment
import app.dialog.PopListFragment
import app.glide.ProtocolUtils
import app.main.listeners.ScreenEventObserver
import app.programs.VodInfo2
import app.settings2.LoginViewModel
import app.settings2.SettingsViewModel
import app.settings2.VodViewModel
import app.vod.DataStatusHandler
import app.vod.FavoriteHistoryClearer
import app.vod.OpenHistoryAction
import app.vod.PlayVideoAction
import app.vod.VodKeyHandler
import app.vod.VodPasswordKeyHandler
import app.vod.VodStateHandler
import app.widget.SelectableGridView
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tvrecyclerview.VerticalGridView

/**
 * The films (or series) screen of VodActivity: the category list on the left, the film grid of
 * the selected category, the search box, the filter panel and the locked-category password. The
 * view models are the activity's, so the activity and this screen share the VOD source.
 */
class VodFragment : BaseDialogFragment(), View.OnKeyListener {
    lateinit var viewModel: VodViewModel
    lateinit var loginViewModel: LoginViewModel
    lateinit var settingViewModel: SettingsViewModel

    lateinit var rootView: View
    lateinit var categories_view: SelectableGridView
    lateinit var films_view: SelectableGridView
    lateinit var vod_option_view: VerticalGridView
    lateinit var searchBox: EditText
    lateinit var films_icon: ImageView
    lateinit var films_title: TextView
    lateinit var vod_expired: TextView
    lateinit var vod_total: TextView
    lateinit var vod_info: TextView
    lateinit var vod_help_menu: TextView
    lateinit var vod_loading: ProgressBar

    @JvmField var searchWatcher: TextWatcher? = null
    /** The grid that gets focus when the lists are (re)filled. */
    @JvmField var pendingFocusId = R.id.categories_view
    /** Set until a category is chosen; the film grid serves nothing meanwhile. */
    @JvmField var firstLoad = true
    var needsRefresh = false
    var reserved = false
    var filmsObserved = false
    var isTablet = false
    /** The film row edit mode started from, or -1 outside edit mode; pageState 1 marks films in it. */
    @JvmField var focusState = -1
    @JvmField var pageState = 0
    @JvmField var updateDialog: InfoDialog? = null
    var passwordDialog: PasswordDialogFragment? = null
    private var loginObserved = false
    private var boundSource: VodDataSource? = null

    /** Message what = the action's id; a newer action with the same id replaces a pending one. */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        (msg.obj as? Function0<*>)?.invoke()
        true
    }

    fun postDelayedAction(what: Int, delayMs: Long, action: Function0<*>) {
        handler.removeMessages(what)
        handler.sendMessageDelayed(handler.obtainMessage(what, action), delayMs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as VodActivity
        viewModel = ViewModelProvider(activity, activity.viewModelFactory)[VodViewModel::class.java]
        loginViewModel = ViewModelProvider(activity, activity.viewModelFactory)[LoginViewModel::class.java]
        settingViewModel = ViewModelProvider(activity, activity.viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_vod, container, false)
        categories_view = rootView.findViewById(R.id.categories_view)
        films_view = rootView.findViewById(R.id.films_view)
        vod_option_view = rootView.findViewById(R.id.vod_option_view)
        searchBox = rootView.findViewById(R.id.search_box)
        films_icon = rootView.findViewById(R.id.films_icon)
        films_title = rootView.findViewById(R.id.films_title)
        vod_expired = rootView.findViewById(R.id.vod_expired)
        vod_total = rootView.findViewById(R.id.vod_total)
        vod_info = rootView.findViewById(R.id.vod_info)
        vod_help_menu = rootView.findViewById(R.id.vod_help_menu)
        vod_loading = rootView.findViewById(R.id.vod_loading)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back or menu in the filter panel returns to the categories.
        vod_option_view.setOnKeyInterceptListener(VodKeyHandler(this))
        setLoadingProgress(0)
        // As live TV: an account that has not logged in logs in first; its source starts after.
        if (RequestBuild.getParamBoolean("isLoginFinish")) bindSource() else {
            observeLogin()
            loginViewModel.clearLoginData()
        }
    }

    /**
     * Starts the account's VOD source (a new one for another account or after a stop) and binds
     * the screen to it: its load state and its category list.
     */
    fun bindSource() {
        viewModel.setPortalActive(true)
        val source = viewModel.dataSource
        if (source === boundSource) return
        boundSource?.state?.removeObservers(viewLifecycleOwner)
        boundSource?.categoryStatus?.removeObservers(viewLifecycleOwner)
        boundSource = source
        source.state.observe(viewLifecycleOwner, ScreenEventObserver(24, VodStateHandler(this)))
        // The category list is redrawn once the screen has built it (on READY).
        source.categoryStatus.observe(viewLifecycleOwner) { if (categories_view.adapter != null) DataStatusHandler(this).invoke(it) }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /** -1 hides the loading spinner, any other value shows it. */
    fun setLoadingProgress(progress: Int) {
        vod_loading.visibility = if (progress == -1) View.INVISIBLE else View.VISIBLE
    }

    /** Shows the films of the current category from the top. */
    fun refreshFilms() {
        val adapter = films_view.adapter as? VodFilmAdapter ?: return
        adapter.categoryId = viewModel.currentCateId
        adapter.notifyDataSetChanged()
        films_view.selectedPosition = 0
        updateFilmDetail(0, viewModel.currentCateId)
    }

    /** "position / total" of the category's films. */
    fun updateTotalText(position: Int, genreId: String) {
        vod_total.text = getString(R.string.vod_total_format, position, viewModel.getCount(genreId))
    }

    fun updateFilmPosition(position: Int, cateId: String) {
        updateTotalText(position + 1, cateId)
        updateFilmDetail(position, cateId)
    }

    /** The selected film's name (originalTitle; title is its category id), year and rating under the grid. */
    fun updateFilmDetail(position: Int, cateId: String) {
        val film = viewModel.dataSource.getCategoryItemAt(position, cateId)
        vod_info.text = if (film == null) "" else listOfNotNull(
            film.originalTitle, film.year?.takeIf { it.isNotEmpty() }, film.score.takeIf { it > 0 }?.toString()
        ).joinToString("  ")
        updateTotalText(if (film == null) 0 else position + 1, cateId)
    }

    fun refreshCategoryInfo() {
        updateTotalText(films_view.selectedPosition + 1, viewModel.currentCateId)
    }

    fun refreshFilmsInfo() {
        updateFilmDetail(films_view.selectedPosition, viewModel.currentCateId)
    }

    /** The key hints for the grid that has focus (edit hints in the favourite and history lists). */
    fun refreshHelpMenu() {
        val cate = viewModel.currentCateId
        vod_help_menu.setText(
            when {
                focusState != -1 -> R.string.vod_help_edit
                films_view.hasFocus() && (cate == "FavId" || cate == "HistoryId") -> R.string.vod_help_list
                films_view.hasFocus() -> R.string.vod_help_films
                else -> R.string.vod_help_categories
            }
        )
    }

    fun openPortal() {
        viewModel.setPortalActive(true)
        val target = if (ProtocolUtils.enabled) PortalContentActivity::class.java else PortalsActivity::class.java
        startActivity(Intent(requireContext(), target))
    }

    fun dismissPasswordDialog() {
        passwordDialog?.cancel()
        passwordDialog = null
    }

    /** The PIN entry: callback gets the input and closes the dialog by returning true. */
    fun showPinDialog(message: String, callback: Function1<String, Boolean>) {
        dismissPasswordDialog()
        val dialog = PasswordDialogFragment(title = message)
        dialog.listener = object : PasswordDialogFragment.PasswordListener {
            override fun onPasswordComplete(password: String) {
                if (callback.invoke(password)) dismissPasswordDialog() else dialog.clearInput()
            }

            override fun onCancel() {}

            override fun onKey(keyCode: Int, event: KeyEvent?): Boolean = false
        }
        passwordDialog = dialog
        dialog.show(childFragmentManager, "PinDialog")
    }

    /** Registers the login observers once; a finished login starts the VOD source again. */
    fun observeLogin() {
        if (loginObserved) return
        loginObserved = true
        loginViewModel.profileLiveData.observe(viewLifecycleOwner, Observer { profile ->
            if (profile != null && RequestBuild.getParamBoolean("isLoginFinish")) bindSource()
        })
    }

    /** Adds the film to the favourites or takes it out; true when the list changed. */
    fun addOrRemoveFavorite(film: VodInfo2?): Boolean {
        val id = film?.country ?: return false
        val result = viewModel.toggleFavorite(id, !viewModel.isFavorite(id))
        (films_view.adapter as? VodFilmAdapter)?.notifyItemChanged(films_view.selectedPosition)
        return result == VodViewModel.FavResult.SUCCESS
    }

    /** Marking films in the favourite or history list, for clearing them. */
    fun enterEditMode() {
        val cate = viewModel.currentCateId
        if (cate != "FavId" && cate != "HistoryId") return
        focusState = films_view.selectedPosition
        pageState = 1
        (films_view.adapter as? VodFilmAdapter)?.run {
            selectable = true
            checkable = true
            notifyDataSetChanged()
        }
        refreshHelpMenu()
    }

    fun exitEditMode() {
        focusState = -1
        pageState = 0
        (films_view.adapter as? VodFilmAdapter)?.run {
            selectable = false
            checkable = false
            notifyDataSetChanged()
        }
        refreshHelpMenu()
    }

    fun hideSearchBox() {
        val imm = searchBox.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchBox.windowToken, 0)
        searchWatcher?.let { searchBox.removeTextChangedListener(it) }
        searchWatcher = null
        searchBox.visibility = View.GONE
        categories_view.requestFocus()
    }

    /** Back or menu in the search box closes it. */
    fun handleBack() {
        hideSearchBox()
    }

    /** Keys of the category and film rows: menu opens the edit menu of the favourite and history lists, back leaves edit mode. */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // The MENU key-up while editing stays here too, so VodActivity's apps menu does not open over the list.
        if (keyCode == KeyEvent.KEYCODE_MENU && event?.action == KeyEvent.ACTION_UP && focusState != -1) return true
        if (event == null || event.action != KeyEvent.ACTION_DOWN) return false
        if (keyCode == KeyEvent.KEYCODE_BACK && focusState != -1) {
            exitEditMode()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && films_view.hasFocus() && focusState != -1) {
            val items = arrayListOf(
                EditBoxAdapter.ItemData("clear", getString(R.string.Delete), -1, -1, true, false, false, 0),
                EditBoxAdapter.ItemData("done", getString(R.string.ok), -1, -1, true, false, false, 0)
            )
            PopListFragment(getString(R.string.Edit), items, null, object : PopListFragment.ItemSelectListener {
                override fun onItemSelected(item: EditBoxAdapter.ItemData?): Boolean {
                    if (item?.id == "clear") FavoriteHistoryClearer(this@VodFragment).invoke(item)
                    OpenHistoryAction(this@VodFragment).invoke(item)
                    refreshFilms()
                    return true
                }
            }).show(childFragmentManager, "VodEditMenu")
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && films_view.hasFocus()) {
            enterEditMode()
            return focusState != -1
        }
        return false
    }

    companion object {
        /** Read by the shared listener classes before they cast their owner to this screen. */
        const val placeholder = 0

        /**
         * A PIN of one repeated character ("0000") or an empty one is refused.
         */
        @JvmStatic
        fun hasRepeatedLeadingChar(fragment: VodFragment, input: String?): Boolean =
            input.isNullOrEmpty() || input.all { it == input[0] }

        /**
         * Runs action at once unless it opens a locked category (firstLoad, set by the caller) or
         * plays a censored film: then the password is asked first (VodPasswordKeyHandler checks it and
         * runs action), until the unlock time set there runs out.
         */
        @JvmStatic
        fun checkPasswordThen(fragment: VodFragment, action: Function0<*>) {
            val until = fragment.viewModel.positionTimestamp
            val locked = fragment.firstLoad || (action as? PlayVideoAction)?.item?.censored == 1
            if (!locked || until == -1L || System.currentTimeMillis() < until) {
                action.invoke()
                return
            }
            fragment.dismissPasswordDialog()
            val dialog = PasswordDialogFragment(title = fragment.getString(R.string.please_input_password))
            dialog.listener = VodPasswordKeyHandler(fragment, dialog)
            dialog.callback = { action.invoke() }
            fragment.passwordDialog = dialog
            dialog.show(fragment.childFragmentManager, "PasswordDialog")
        }
    }
}
