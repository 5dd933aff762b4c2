/*
 * Lists `VodInfo2` films for one category, read on demand from a `FilmDataSource`. Nothing is
 * shown until `categoryId` is set. `getItemCount` stores its result in `cachedCount`, and
 * `onCategoryUpdated` compares that value with the incoming index to choose a range refresh or a
 * full refresh. Each bind fills the title, rating, poster, lock overlay and check icon according
 * to the `maskTitle`, `selectable` and `checkable` flags, then attaches click, focus and key
 * listeners. Recycling and detaching clear the poster and the focus listeners.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClickDispatcher
import app.adapter.ItemFocusListener
import app.dialog.ViewCallback
import app.glide.ProtocolUtils
import app.glide.TimeFormatter
import app.programs.VodInfo2
import app.tv.guide.RowKeyListener
import app.vod.GenreItemCallback
import com.bumptech.glide.Glide
import com.calritor.onlinetv1.R
import com.google.android.material.imageview.ShapeableImageView

class VodFilmAdapter(
    dataSource: GenreItemCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The `GenreItemCallback` is stored as a `FilmDataSource`, so it must implement that
     * interface.
     */
    private val dataSource: FilmDataSource<VodInfo2> = dataSource

    /**
     * While null, the count is 0. It must be set before any bind, because `onBindViewHolder` uses
     * `!!`.
     */
    var categoryId: String? = null
    /**
     * Holds the count last returned by `getItemCount`, for use in `onCategoryUpdated`.
     */
    var cachedCount = 0

    /**
     * These three flags are read only during bind, so changing one affects visible rows only after
     * they are rebound.
     */
    var selectable = false
    var checkable = false
    var maskTitle = false

    val pageSize = 500

    @JvmField var pagingFlow: ViewCallback<VodInfo2>? = null
    @JvmField var keyListener: View.OnKeyListener? = null

    override fun getItemCount(): Int {
        val count = categoryId?.let { dataSource.getCount(it) } ?: 0
        cachedCount = count
        return count
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VodFilmViewHolder
        // The item may be null; `bind` then shows an empty title, hides the rating and clears the
        // poster.
        val data = dataSource.getItem(position, categoryId!!)
        holder.bind(data)

        // Click, focus and key listeners are rebuilt on each bind, capturing this row's position,
        // data and holder.
        holder.itemView.setOnClickListener(ClickDispatcher(position, 8, this, data))

        holder.itemView.setOnFocusChangeListener(ItemFocusListener(this, data, position, holder, 7))

        holder.itemView.setOnKeyListener(RowKeyListener(this, data, position, holder, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.vod_film_cardview,parent,false)
        // Fixes each card's width at 230 pixels, whatever the layout file declares.
        view.layoutParams.width = 230
        return VodFilmViewHolder(view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        val count = recyclerView.childCount
        for (i in  0 until count){
            val v = recyclerView.getChildAt(i)
            v.onFocusChangeListener = null
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as VodFilmViewHolder
        // Drops the poster bitmap so a recycled card does not briefly show the previous film.
        holder.posterView.setImageDrawable(null)
        super.onViewRecycled(holder)
    }
    
    inner class VodFilmViewHolder(view: View) : RecyclerView.ViewHolder(view) {        
        @JvmField val titleView: TextView = itemView.findViewById<TextView>(R.id.title)
        val posterView = itemView.findViewById<ShapeableImageView>(R.id.iv)
        private val ratingView = itemView.findViewById<TextView>(R.id.rating)
        private val checkIcon = itemView.findViewById<ImageView>(R.id.ic_select)

        fun bind(data: VodInfo2?) {
            // With `maskTitle`, the title goes through `TitleParser.parseTitle`. Otherwise a null
            // title becomes `""`.
            titleView.text = if (this@VodFilmAdapter.maskTitle)
                VodInfo2.TitleParser.parseTitle(data?.originalTitle)
            else
                data?.originalTitle ?: ""

            // A score of null or 0.0 hides the rating with `INVISIBLE`, which keeps its space in
            // the layout.
            if (data?.score == null || data.score == 0.0) {
                ratingView.visibility = View.INVISIBLE
            } else {
                ratingView.visibility = View.VISIBLE
                ratingView.text = TimeFormatter.formatRating(data.score!!)
            }

            val region = data?.region
            // A missing or empty region gives a null URL, which leads to `Glide.clear` below.
            val posterUrl = if (region.isNullOrEmpty())
                null
            else ProtocolUtils.buildLogoUrl(region)

            // `posterView.tag` holds the URL requested by the previous bind; it is set at the end
            // of this method.
            if (posterView.tag != null || posterView.tag != posterUrl) {
                posterView.setImageDrawable(null)
            }

            // Items the source reports as locked get the `film_locked` drawable as an overlay over
            // the poster.
            posterView.foreground = if (data != null && this@VodFilmAdapter.dataSource.isLocked(
                    data
                ) as Boolean
            ) ContextCompat.getDrawable(posterView.context, R.drawable.film_locked) else null

            if (posterUrl != null) {
                // Loads with a 5-second timeout and shows `vod_film_no_pic` until the image
                // arrives.
                Glide
                    .with(posterView.context)
                    .load(posterUrl)
                    .timeout(5_000)
                    .placeholder(R.drawable.vod_film_no_pic)
                    .into(posterView)
            } else {
                // Cancels any pending load for this view so an earlier request cannot fill it
                // later.
                Glide.with(posterView.context).clear(posterView)
            }
            posterView.tag = posterUrl

            // The icon shows only when `selectable` is set. `checkable` picks the filled or
            // outline image by `isFinished`; without `checkable`, the icon keeps whatever image it
            // had before.
            if (this@VodFilmAdapter.selectable) {
                if (data != null && data.isFinished) {
                    if (this@VodFilmAdapter.checkable) {
                        checkIcon.setImageResource(R.drawable.ic_checked)
                    }
                } else {
                    if (this@VodFilmAdapter.checkable) {
                        checkIcon.setImageResource(R.drawable.ic_checked_outline)
                    }
                }
                checkIcon.visibility = View.VISIBLE
            } else {
                checkIcon.visibility = View.INVISIBLE
            }
        }

        // state is 1-based: 1 normal, 2 focused, 3 active; 0 is rejected
        fun applyState(state: Int) {
            if (state == 0) {
                throw NullPointerException()
            }
            // Shifts to 0-based. For example, state 2 gives 1, which is focused; 3 gives 2, which
            // is active; 1 or any other value gives normal.
            val colorRes = when (state - 1) {
                1 -> R.color.button_text_color_focused
                2 -> R.color.button_text_color_actived
                else -> R.color.button_text_color_normal
            }
            titleView.setTextColor(titleView.context.resources.getColor(colorRes, titleView.context.theme))
        }
    }

    /**
     * The backing store for film rows, queried by position within a category, plus a per-item lock
     * check.
     */
    interface FilmDataSource<out T> {
        fun getCount(categoryId: String): Int
        fun getItem(position: Int, categoryId: String): VodInfo2?
        fun isLocked(data: Any): Boolean?
    }

    fun onCategoryUpdated(page: Int, end: Int, index: Int, cateId: String) {
        // Updates for any other category are ignored.
        if (cateId != this.categoryId) return
        // For example, `cachedCount` 40 and index 40 refresh only the given range; a count of 0 or
        // any mismatch redraws everything.
        if (this.cachedCount != 0 && this.cachedCount == index) {
            notifyItemRangeChanged(page, end)
        } else {
            notifyDataSetChanged()
        }
    }
}
