package app.vod

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.adapters.VideoDetailAdapter
import app.base.BaseDialogFragment
import app.dialog.KeyHandler
import app.player.PlayerRunnable
import app.programs.Series
import app.programs.VodInfo2
import app.settings2.VodViewModel
import app.tasks.DispatchRunnable
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.vod.VodPlayActivity
import com.calritor.tv.room.data.model.vod.Cast
import com.calritor.tv.room.data.model.vod.TMDBInfo
import timeshift.DataStatus

/**
 * The detail screen over the film being played: its logo or name and description, the columns
 * of actions, series, seasons and episodes (one VerticalGridView each, VodDetailKeyHandler
 * handles them), and the TMDB rows of trailers, backdrops and cast. host (the activity) plays the
 * trailers and shows the backdrops.
 */
class VideoDetailFragment : BaseDialogFragment() {
    lateinit var viewModel: VodViewModel
    lateinit var film: VodInfo2
    @JvmField var host: VodView? = null

    lateinit var logoView: ImageView
    lateinit var nameView: TextView
    lateinit var descView: TextView
    lateinit var infoView: TextView
    lateinit var videosView: HorizontalGridView
    lateinit var imagesView: HorizontalGridView
    lateinit var castsView: HorizontalGridView
    /** The columns: actions, then the film's series or seasons, then episodes. */
    val gridViews = ArrayList<View>()

    /** The positions chosen in the columns after the first, from the film down. */
    val selectedIndices = ArrayList<Int>()
    var shouldAutoFocus = true
    var dismissCallback: (() -> Unit)? = null

    /** Backdrop rotation (DispatchRunnable 6): ticks since the last image, -1 when not rotating. */
    @JvmField var backdropIndex = -1
    @JvmField var logoIndex = 0
    var progressTimer: Handler? = null
    var isLoaded = false
    val pageSize = 5
    var imagePosition = 0
    val imageList = ArrayList<String>()
    private var tmdbRequest = 0
    /** The film's TMDB id, once the look-up answered. */
    private var tmdbId: Int? = null

    private val ticker = object : Runnable {
        override fun run() {
            DispatchRunnable(6, this@VideoDetailFragment).run()
            progressTimer?.postDelayed(this, 1000L)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? VodView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as VodPlayActivity
        viewModel = ViewModelProvider(activity, activity.viewModelFactory)[VodViewModel::class.java]
        film = activity.getSwitchFilmState()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_video_detial, container, false)
        logoView = root.findViewById(R.id.video_logo)
        nameView = root.findViewById(R.id.video_name)
        descView = root.findViewById(R.id.video_desc)
        infoView = root.findViewById(R.id.video_info)
        videosView = root.findViewById(R.id.videos_view)
        imagesView = root.findViewById(R.id.images_view)
        castsView = root.findViewById(R.id.casts_view)
        gridViews.clear()
        for (id in intArrayOf(R.id.video_content1, R.id.video_content2, R.id.video_content3)) {
            val grid = root.findViewById<VerticalGridView>(id)
            grid.adapter = VideoDetailAdapter().also { it.itemCallback = VodDetailKeyHandler(this, gridViews.size) }
            gridViews.add(grid)
        }
        val trailers = VideoImagePresenter(this)
        trailers.onItemClickListener = VideoSelectHandler(this)
        videosView.adapter = trailers
        videosView.setOnKeyInterceptListener(GridKeyListener(this, videosView, 0))
        val images = ImagePosterPathMapper(this)
        images.onItemClickListener = GridSelectHandler(this, imagesView)
        images.onItemFocusListener = FocusChangeHandler(this, imagesView)
        imagesView.adapter = images
        imagesView.setOnKeyInterceptListener(GridDpadKeyListener(this, imagesView))
        castsView.adapter = CastPosterPathMapper(this).also { it.onItemClickListener = { item, _ -> if (item is Cast) showPerson(item) } }
        castsView.setOnKeyInterceptListener(GridKeyListener(this, castsView, 1))
        // Back or stop leaves the player.
        dialog?.setOnKeyListener(KeyHandler(this, 7))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nameView.text = film.originalTitle
        bindDescription(film)
        populateList(null)
        // Seasons, episodes or files asked for by the columns fill them once they come.
        viewModel.dataSource.categoryDataStatus.observe(viewLifecycleOwner) { if (it.type == DataStatus.Type.UPDATE_VOD_ITEM_DATA) populateList(null) }
        viewModel.selectedIndex.observe(viewLifecycleOwner, { SelectionChangeHandler(videosView.adapter as VideoImagePresenter, this).invoke(it) })
        tmdbRequest = viewModel.requestTmdbInfo(film.originalTitle, film.tmdbId)
        viewModel.dataSource.tmdbInfo.observe(viewLifecycleOwner, { answer ->
            if (answer != null && answer.first == tmdbRequest) answer.second?.let { bindTmdb(it) }
        })
        gridViews[0].requestFocus()
    }

    override fun onResume() {
        super.onResume()
        progressTimer = Handler(Looper.getMainLooper()).also { it.post(ticker) }
    }

    override fun onPause() {
        progressTimer?.removeCallbacks(ticker)
        progressTimer = null
        super.onPause()
    }

    /** Closes the detail with its back-stack entry (VodPlayActivity.navigate adds one), so the player can show it again. */
    override fun dismiss() {
        super.dismiss()
        parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
        dismissCallback = null
    }

    /** The TMDB answer: trailers, backdrops (rotated while no film plays), the logo and the cast. */
    private fun bindTmdb(info: TMDBInfo) {
        val trailers = info.videos?.results ?: emptyList()
        (videosView.adapter as VideoImagePresenter).setItems(trailers)
        videosView.visibility = if (trailers.isEmpty()) View.GONE else View.VISIBLE
        val backdrops = info.images?.backdrops?.map { it.filePath } ?: emptyList()
        imageList.clear()
        imageList.addAll(backdrops)
        (imagesView.adapter as ImagePosterPathMapper).setItems(backdrops)
        imagesView.visibility = if (backdrops.isEmpty()) View.GONE else View.VISIBLE
        val cast = info.credits?.cast ?: emptyList()
        (castsView.adapter as CastPosterPathMapper).setItems(cast)
        castsView.visibility = if (cast.isEmpty()) View.GONE else View.VISIBLE
        if (!info.overview.isNullOrEmpty() && film.director.isNullOrEmpty()) descView.text = info.overview
        info.images?.logos?.firstOrNull()?.let { logoView.post(PlayerRunnable(5, this, it)) }
        // The film is known on TMDB: its TMDB screen is offered, and its subtitles are looked for.
        if (tmdbId != info.id) {
            tmdbId = info.id
            ((gridViews[0] as VerticalGridView).adapter as VideoDetailAdapter).setItems(actionItems())
            viewModel.searchSubtitles(info.id)
        }
    }

    /** The film's TMDB screen (the "related" action). */
    fun showTmdbFilm() {
        val id = tmdbId ?: return
        val fragment = TmdbFilmDetailFragment()
        fragment.state.setValue(fragment, TmdbFilmDetailFragment.propertyRefs[0], id)
        (requireActivity() as FragmentNavigator).navigate(fragment, "TmdbFilmDetailFragment")
    }

    /** The TMDB screen of a cast member. */
    fun showPerson(cast: Cast) {
        val fragment = PersonDetailFragment()
        fragment.personIdData.setValue(fragment, PersonDetailFragment.propertyRefs[0], cast.id)
        (requireActivity() as FragmentNavigator).navigate(fragment, "PersonDetailFragment")
    }

    /**
     * The description and the facts line of the film, a series, a season or an episode. A film
     * keeps its name in originalTitle, its description in director and its director in
     * directorName (title is its category id), as the sources, the grid and the database have them.
     */
    fun bindDescription(target: Any) {
        when (target) {
            is VodInfo2 -> {
                descView.text = target.director
                infoView.text = listOfNotNull(target.year, target.genres, target.directorName).filter { it.isNotEmpty() }.joinToString("  ")
            }
            is Series -> {
                descView.text = target.description ?: film.director
                infoView.text = listOfNotNull(target.name, target.year, target.genres).filter { it.isNotEmpty() }.joinToString("  ")
            }
        }
    }

    private fun actionItems(): List<VideoDetailAdapter.ItemData> {
        val items = ArrayList<VideoDetailAdapter.ItemData>()
        items.add(VideoDetailAdapter.ItemData("action", "play", getString(R.string.Play), -1, null, true, 0))
        if (viewModel.status.filmId == film.country && viewModel.status.position > 0) {
            items.add(VideoDetailAdapter.ItemData("action", "jump", getString(R.string.PlayFromBeginnng), -1, null, true, 0))
        }
        items.add(VideoDetailAdapter.ItemData("action", "audio", getString(R.string.audio), -1, null, true, 0))
        items.add(VideoDetailAdapter.ItemData("action", "add", getString(R.string.add_to_favorite), -1, null, true, 0))
        if (tmdbId != null) {
            items.add(VideoDetailAdapter.ItemData("action", "related", getString(R.string.information), -1, null, true, 0))
        }
        if (VodViewModel.hasChildren(film)) {
            items.add(VideoDetailAdapter.ItemData("action", "more", getString(R.string.EpisodeMore), -1, null, true, 0))
        }
        return items
    }

    /** One column's rows under parent: its series numbers, or its seasons, episodes or files. */
    private fun columnOf(parent: Any): List<VideoDetailAdapter.ItemData> {
        val numbers = when (parent) {
            is VodInfo2 -> parent.seriesArray
            is Series -> parent.seriesArray
            else -> null
        }
        if (!numbers.isNullOrEmpty()) {
            return numbers.map { VideoDetailAdapter.ItemData("series", it, getString(R.string.Episode) + " " + it, -1, parent, true, 0) }
        }
        return viewModel.getChildren(parent).map {
            VideoDetailAdapter.ItemData(if (it.isSeason > 0) "season" else "episode", it.id, it.name ?: it.id, -1, parent, true, 0)
        }
    }

    /**
     * Fills the columns from the film down along selectedIndices; node is where the selection
     * changed (null: the whole screen). Children not loaded yet are asked for.
     */
    fun populateList(node: Any?) {
        val columns = ArrayList<List<VideoDetailAdapter.ItemData>>()
        columns.add(actionItems())
        var parent: Any? = film
        var depth = 0
        while (parent != null && VodViewModel.hasChildren(parent) && columns.size < gridViews.size) {
            val column = columnOf(parent)
            if (column.isEmpty()) {
                viewModel.loadSeries(0, parent)
                break
            }
            columns.add(column)
            if (column[0].type == "series") break
            parent = viewModel.findChild(selectedIndices.getOrNull(depth) ?: 0, parent)
            depth++
        }
        gridViews.forEachIndexed { index, view ->
            val items = columns.getOrNull(index)
            view.visibility = if (items == null) View.GONE else View.VISIBLE
            ((view as VerticalGridView).adapter as VideoDetailAdapter).setItems(items)
        }
        node?.let { bindDescription(it) }
    }

    /** Up and down between the TMDB rows; up from the first one goes back to the columns. */
    fun moveFocusVertically(direction: Int, grid: HorizontalGridView): Boolean {
        val rows = listOf(videosView, imagesView, castsView).filter { it.visibility == View.VISIBLE }
        val target = rows.indexOf(grid) + direction
        if (target < 0) {
            gridViews[0].requestFocus()
            return true
        }
        if (target >= rows.size) return false
        rows[target].requestFocus()
        return true
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
