/*
 * Drives the VodFragment's screen from LoadState changes. CATEGORY only records the categories
 * list as the view to focus, and READY rebuilds and restores the whole screen. ASSERT_FAILURE
 * clears the login and repository state, starts AppActivity and finishes the current activity. In
 * READY the categories adapter, the films grid and its adapter are rebuilt each time, but the
 * categoryChanged and categoryDataStatus observers are registered only once, guarded by the
 * reserved and filmsObserved flags. The saved category and film are restored from the view model
 * before the detail, info, header and help menu are refreshed, and focus then goes to the list
 * that pendingFocusId names.
 */
package app.vod

import android.view.View
import app.datasource.LoadState
import app.glide.ProtocolUtils
import app.listeners.DelayedPostRunnable
import app.main.listeners.PortalScreenEventObserver
import app.main.listeners.ScreenEventObserver
import app.radio.ScrollRunnable
import app.adapters.GenreAdapter
import app.adapters.VodFilmAdapter
import app.settings2.LoginViewModel
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppActivity
import com.calritor.tv.presenters.vod.VodFragment
import com.calritor.tv.requestBuild.RequestBuild
import kotlin.jvm.internal.Ref

internal class VodStateHandler(private val f: VodFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null or unlisted state falls through to the else branch and changes nothing on screen.
        val status = value as LoadState?
        status.toString()
        when (status) {
            // CATEGORY only records where focus should go once READY arrives.
            LoadState.CATEGORY -> {
                f.apply {
                    pendingFocusId = R.id.categories_view
                }
            }
            LoadState.READY -> {
                f.apply {
                    postDelayedAction(5, 200L, ResetSelectionAction(f))
                    categories_view.adapter = GenreAdapter(VodDataSourceAdapter(f))
                    (categories_view.adapter as GenreAdapter).run {
                        pagingData = VodActionListener(f, this)
                        keyListener = f
                    }
                    // The flags stop observers from being added again each time READY arrives,
                    // which would otherwise deliver each event several times.
                    if (!reserved) {
                        reserved = true
                        viewModel.dataSource.categoryChanged.observe(
                            f.viewLifecycleOwner, PortalScreenEventObserver(
                                21, LoginObserverCallback(f)
                            )
                        )
                    }
                    // When needsRefresh is set, the saved category is cleared before the lookup,
                    // and the flag is reset so that only this pass is affected.
                    var savedCategory = if (needsRefresh) "" else viewModel.currentCateId
                    needsRefresh = false
                    val displayPos = Ref.IntRef()
                    // Index of the category whose name matches the saved id, or -1 when none
                    // matches.
                    displayPos.element =
                        viewModel.repository.vodDataSource.categories.indexOfFirst { savedCategory == it.name }
                    if (displayPos.element == -1) {
                        //invalid category, display first regular category
                        displayPos.element =
                            viewModel.repository.vodDataSource.categories.indexOfFirst {
                                // Picks the first category not named HistoryId, FavId or SearchId;
                                // if none qualifies, the index stays -1.
                                it.name != "HistoryId" && it.name != "FavId" && it.name != "SearchId"
                            }
                        // The fallback becomes both the current and the selected category, so the
                        // later steps and the adapter use it.
                        viewModel.getCateAt(displayPos.element)?.apply {
                            viewModel.currentCateId = name
                            savedCategory = name
                            firstLoad = currentIndex > 0
                        }
                    } else {
                        //valid category
                        viewModel.getCateAt(displayPos.element)?.apply {
                            firstLoad = currentIndex > 0
                        }
                    }
                    (categories_view.adapter as GenreAdapter).selectedId = savedCategory
                    (categories_view.adapter as GenreAdapter).notifyDataSetChanged()
                    categories_view.selectedPosition = displayPos.element
                    categories_view.post(ScrollRunnable(f, displayPos, 1))
                    isTablet = settingViewModel.settings.vodFilmsFullscreen.value()
                    if (isTablet) {
                        // Integer math multiplies before dividing: a 1920 px root gives
                        // 1920*952/960 = 1904 px here and 1920*760/960 = 1520 px otherwise.
                        films_view.layoutParams.width = rootView.width * 952 / 960
                        rootView.width
                    } else {
                        films_view.layoutParams.width = rootView.width * 760 / 960
                    }
                    films_view.apply {
                        setWillNotDraw(false)
                        // The wider grid gets seven columns and the narrower one six.
                        setNumColumns(if (isTablet) 7 else 6)
                        setFocusOutAllowed(true, false)
                        isFocusable = false
                        setHasFixedSize(true)
                        setItemSpacing(2)
                        adapter = VodFilmAdapter(GenreItemCallback(f))
                        (adapter as VodFilmAdapter).run {
                            pagingFlow = VodRowListener(f, this)
                            keyListener = f
                        }
                    }
                    if (!filmsObserved) {
                        filmsObserved = true
                        viewModel.dataSource.categoryDataStatus.observe(
                            f.viewLifecycleOwner, ScreenEventObserver(
                                26, FilmsStatusUpdater(f)
                            )
                        )
                    }
                    //film selection
                    val cate = viewModel.currentCateId
                    val film = viewModel.currentFilmId
                    val pos = viewModel.currentFilmPos
                    val vod = viewModel.repository.vodDataSource.getCategoryItemAt(pos, cate)
                    // The saved film position is kept only when the item there has a country equal
                    // to currentFilmId; a missing item or a mismatch selects the first film.
                    if (vod?.country == film) films_view.setSelectedPosition(pos) else films_view.setSelectedPosition(
                        0
                    )
                    (films_view.adapter as VodFilmAdapter).run {
                        categoryId = cate
                        notifyDataSetChanged()
                    }
                    films_view.post(DelayedPostRunnable(5, f))
                    // Reads films_view.selectedPosition, so it must come after the selection set
                    // above.
                    updateFilmDetail(films_view.selectedPosition, cate)
                    refreshCategoryInfo()
                    refreshFilmsInfo()
                    // The header icon and title follow ProtocolUtils.contentType: "series" gets
                    // the series pair, and every other value gets the VOD pair.
                    if (ProtocolUtils.contentType == "series") {
                        films_icon.setImageResource(R.drawable.icon_app_series)
                        films_title.text = getString(R.string.Series)
                    } else {
                        films_icon.setImageResource(R.drawable.icon_app_vod)
                        films_title.text = getString(R.string.Vod)
                    }
                    vod_expired.text = viewModel.run { RequestBuild.getParam("expireDate") }
                    vod_expired.text.toString()
                    (if (pendingFocusId == R.id.films_view) films_view else {
                        // Any pendingFocusId other than films_view makes the categories list
                        // visible before it takes focus.
                        categories_view.visibility = View.VISIBLE
                        categories_view
                    }).requestFocus()
                    refreshHelpMenu()
                    // Removing this fragment's changeLogLiveData observers first stops repeated
                    // READY states from stacking observers.
                    settingViewModel.changeLogLiveData.removeObservers(f)
                    settingViewModel.changeLogLiveData
                        .observe(f, ScreenEventObserver(27, OnLiveStateChanged(f)))
                }
            }
            LoadState.ASSERT_FAILURE -> {
                f.apply {
                    // the login view model must be initialized before the login state is reset
                    loginViewModel
                    LoginViewModel.resetLoginFinish()
                    viewModel.repository.resetData()
                    setLoadingProgress(-1)
                    // The message is no_films only when contentType is "vod"; any other type uses
                    // no_series.
                    val type = if (ProtocolUtils.contentType == "vod") R.string.no_films else R.string.no_series
                    AppActivity.Launcher.start(requireActivity(), getString(type))
                    // Finishing the current activity after the start call removes it from the back
                    // stack.
                    requireActivity().finish()
                }
            }
            else -> status.toString()
        }
    }
}
