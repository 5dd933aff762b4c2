/*
 * Shows TMDB-style rows: a film, a cast member, an image, a search result or a video. Each adapter
 * uses one layout id, `itemType`, for every position. `getItemViewType` returns that id, and
 * `onCreateViewHolder` uses it both to inflate the layout and to pick the holder. Row data comes
 * from the `FilmDataSource` when one is given, otherwise from the local `items` list filled by
 * `setItems`. `onBindViewHolder` fetches the item, binds it, sets the focus look from
 * `selectedPosition` and attaches click and focus listeners. Subclasses supply `resolveImageUrl`,
 * which the cast, film and image holders use to turn a stored path into a URL.
 */
package app.adapters

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClickDispatcher
import app.adapters.VodFilmAdapter.FilmDataSource
import app.glide.ProtocolUtils
import app.portal.ItemFocusListener
import app.programs.VodInfo2
import com.bumptech.glide.Glide
import com.calritor.onlinetv1.R
import com.calritor.tv.common.StrokeTextView
import com.calritor.tv.room.data.model.vod.Cast
import com.calritor.tv.room.data.model.vod.Credit
import com.calritor.tv.room.data.model.vod.Credit as Result // similar and recommended results are Credits too
import com.calritor.tv.room.data.model.vod.Video
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson

/**
 * `itemType` must be one of the five layout ids handled in `onCreateViewHolder`, or view creation
 * throws. A non-null `dataSource` overrides `items` for both the count and the row content.
 */
abstract class TmdbAdapter(
    private val itemType: Int,
    private val dataSource: FilmDataSource<VodInfo2>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always the empty string. It is the category key passed to `dataSource` for both `getCount`
     * and `getItem`.
     */
    private val categoryId: String = ""
    /**
     * Read only when `dataSource` is null. Each element must be the type the `itemType` holder
     * expects: `Cast`, `Credit`, `String`, `Video` or `VodInfo2`.
     */
    @JvmField val items = ArrayList<Any>()
    /**
     * Compared with the position on each bind. Changing it restyles rows only after they are
     * rebound, for example through a notify call.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Item-and-position callbacks kept as plain fields for Java callers; nothing in this class
     * calls them directly.
     */
    @JvmField var onItemClickListener: ((Any, Int) -> Unit)? = null
    @JvmField var onItemFocusListener: ((Any, Int, Boolean) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Source count wins when present. For example, a source count of 12 with 3 local items gives
     * 12 rows.
     */
    override fun getItemCount() = dataSource?.getCount(categoryId) ?: items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        // `viewType` is always `itemType`. Any layout id other than these five throws.
        return when (viewType) {
            R.layout.tmdb_film -> TmdbFilmViewHolder(view)
            R.layout.tmdb_cast -> TmdbCastViewHolder(view)
            R.layout.tmdb_image -> TmdbImageViewHolder(view)
            R.layout.tmdb_search_film -> TmdbSearchViewHolder(view)
            R.layout.tmdb_video -> TmdbVideoViewHolder(view)
            else -> throw Exception("No View Type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every holder built in `onCreateViewHolder` extends `TmdbBaseViewHolder`, so this cast
        // holds for rows this adapter creates.
        holder as TmdbBaseViewHolder
        val data: Any = if (dataSource != null) {
            // A null item from the source is replaced by an empty `VodInfo2`, so holders always
            // receive non-null data.
            dataSource.getItem(position, categoryId) ?: VodInfo2()
        } else {
            // Indexing `items` matches the count only when `getItemCount` also fell back to
            // `items.size`.
            items[position]
        }

        holder.bind(holder, data)
        // Applied on every bind, so a recycled row drops the focus look of its previous item. Only
        // the video holder overrides `setFocused`.
        holder.setFocused(position == selectedPosition)
        // New listeners are built on each bind and capture the current position and data,
        // replacing those left by the view's previous item.
        holder.itemView.setOnClickListener(ClickDispatcher(position, 6, this, data))
        holder.itemView.setOnFocusChangeListener(ItemFocusListener(this, data, position, 1))
    }

    /**
     * `bind` receives untyped data. Most subclasses cast inside a try block and log failures
     * instead of throwing.
     */
    abstract inner class TmdbBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun setFocused(focused: Boolean) {}
        abstract fun bind(holder: TmdbBaseViewHolder, data: Any)
    }

    private inner class TmdbCastViewHolder(view: View) : TmdbBaseViewHolder(view) {
        private val posterView = itemView.findViewById<ShapeableImageView>(R.id.tmdb_cast_iv)
        private val nameView = itemView.findViewById<StrokeTextView>(R.id.tmdb_cast_name)
        private val characterView = itemView.findViewById<StrokeTextView>(R.id.tmdb_cast_character)

        override fun bind(holder: TmdbBaseViewHolder, data: Any) {
            try {
                val cast = data as Cast
                // A null profilePath clears a poster left over from a recycled row.
                val path = cast.profilePath
                if (path != null) {
                    // Relative profile paths are turned into a loadable URL by the subclass's
                    // `resolveImageUrl`.
                    val imageUrl = resolveImageUrl(path)
                    Glide.with(posterView.context)
                        .load(imageUrl)
                        .into(posterView)
                } else {
                    posterView.setImageResource(0)
                }
                nameView.text = cast.name
                characterView.text = cast.character
            } catch (e: Exception) {
                // A wrong data type or a failed load is only logged; the row keeps whatever text
                // it showed before.
                Log.e("TmdbAdapter:CastViewHolder", Log.getStackTraceString(e))
            }
        }
    }

    private inner class TmdbFilmViewHolder(view: View) : TmdbBaseViewHolder(view) {
        private val posterView = itemView.findViewById<ShapeableImageView>(R.id.tmdb_film_iv)
        private val titleView = itemView.findViewById<StrokeTextView>(R.id.tmdb_film_title)

        override fun bind(holder: TmdbBaseViewHolder, data: Any) {
            // `Result` is an import alias of `Credit`, so the first branch matches `Credit` rows.
            when (data) {
                is Result -> {
                    try {
                        // Null and empty paths both clear the poster. The `!!` relies on this
                        // check.
                        if (!data.poster_path.isNullOrEmpty()) {
                            val imageUrl = resolveImageUrl(data.poster_path!!)
                            Glide.with(posterView.context)
                                .load(imageUrl)
                                .into(posterView)
                        } else {
                            posterView.setImageResource(0)
                        }
                        // An empty or null title falls back to `original_title`. For example,
                        // title `""` with original_title `"Amélie"` shows `"Amélie"`.
                        var name = data.title
                        if (name == null || name.isEmpty()) {
                            name = data.original_title
                        }
                        if (name == null) {
                            name = data.original_title
                        }
                        titleView.text = name
                    } catch (e: Exception) {
                        Log.e("TmdbAdapter FilmViewHolder", Log.getStackTraceString(e))
                        Gson().toJson(data)
                    }
                }
                is Credit -> {
                    try {
                        if (!data.poster_path.isNullOrEmpty()) {
                            val imageUrl = resolveImageUrl(data.poster_path)
                            Glide.with(posterView.context)
                                .load(imageUrl)
                                .into(posterView)
                        } else {
                            posterView.setImageResource(0)
                        }
                        var name = data.title
                        if (name == null || name.isEmpty()) {
                            name = data.original_title
                        }
                        if (name == null) {
                            name = data.original_title
                        }
                        titleView.text = name
                    } catch (e: Exception) {
                        Log.e("TmdbAdapter FilmViewHolder", Log.getStackTraceString(e))
                        Gson().toJson(data)
                    }
                }
                is VodInfo2 -> {

                }
            }
        }
    }

    private inner class TmdbImageViewHolder(view: View) : TmdbBaseViewHolder(view) {
        /**
         * The whole item view is cast, so the root of `tmdb_image` must be an `ImageView` or
         * construction throws.
         */
        private val imageView = view as ImageView
        override fun bind(holder: TmdbBaseViewHolder, data: Any) {
            try {
                // Each item is a path string, passed through `resolveImageUrl` before loading.
                val url = (data as String)
                val imageUrl = resolveImageUrl(url)
                Glide.with(imageView.context)
                    .load(imageUrl).into(imageView)
            } catch (e: Exception) {
                Log.e("TmdbAdapter:ImageViewHolder", Log.getStackTraceString(e))
            }
        }
    }

    private inner class TmdbSearchViewHolder(view: View) : TmdbBaseViewHolder(view) {
        private val posterView = itemView.findViewById<ShapeableImageView>(R.id.tmdb_search_iv)
        private val titleView = itemView.findViewById<TextView>(R.id.tmdb_search_title)
        private val dateView = itemView.findViewById<TextView>(R.id.tmdb_search_date)
        private val descView = itemView.findViewById<TextView>(R.id.tmdb_search_desc)

        override fun bind(holder: TmdbBaseViewHolder, data: Any) {
            // A `VodInfo2` counts as real when its country is non-empty, its id is non-zero or its
            // title is non-null. Any other `VodInfo2`, or any other type, goes to the else branch.
            if (data is VodInfo2 && (data.country != "" || data.id != 0L || data.title != null)) {
                // An empty or null region clears the poster and skips loading. Otherwise the
                // poster URL is built from the region by `ProtocolUtils`, not by
                // `resolveImageUrl`.
                val region = if (data.region.isNullOrEmpty()) {
                    posterView.setImageResource(0)
                    null
                } else {
                    ProtocolUtils.buildLogoUrl(data.region!!)
                }
                region?.let { Glide.with(posterView.context).load(it).into(posterView) }
                titleView.text = data.originalTitle
                // The date field shows `ratingText` and the description field shows `director`.
                dateView.text = data.ratingText
                descView.text = data.director
            } else {
                // Blanks every view so a recycled row shows none of its previous content.
                posterView.setImageResource(0)
                titleView.text = null
                dateView.text = null
                descView.text = null
            }
        }
    }

    private inner class TmdbVideoViewHolder(view: View) : TmdbBaseViewHolder(view) {
        private val nameView = itemView.findViewById<StrokeTextView>(R.id.tmdb_video_name)
        private val playImageView = itemView.findViewById<ShapeableImageView>(R.id.play_image)

        @SuppressLint("SetTextI18n")
        override fun bind(holder: TmdbBaseViewHolder, data: Any) {
            // Unlike the other holders, a non-`Video` item is not caught here and throws
            // `ClassCastException`.
            val video = data as Video
            // For example, site `"A"` and type `"Trailer"` shows `"A : Trailer"`.
            nameView.text = "${video.site} : ${video.type}"
        }

        override fun setFocused(focused: Boolean) {
            // Marks the play icon selected only for the row whose position equals
            // `selectedPosition`.
            playImageView.isSelected = focused
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Clears focus listeners only on children attached at this moment; click listeners are
        // left in place.
        val count = recyclerView.childCount
        for (i in  0 until count){
            val v = recyclerView.getChildAt(i)
            v.onFocusChangeListener = null
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Every position shares one type, so all rows of one adapter use the same holder kind.
     */
    override fun getItemViewType(position: Int) = itemType

    abstract fun resolveImageUrl(path: String): String
}
