/*
 * Shows the user's portal accounts as cards in a RecyclerView, plus an add card that is a blank
 * UserEntity. getItemViewType tells the two kinds apart, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills account cards from each entity's realUserData. Every item,
 * the add card included, gets click, focus and key listeners. A NetworkStateCallback is registered
 * on the default network when the adapter is built, and again, if it is missing, whenever the list
 * attaches to a RecyclerView or window; detaching unregisters it and clears the field.
 */
package app.portal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClickDispatcher
import app.dialog.KeyListenerAdapter
import app.dialog.ViewCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calritor.onlinetv1.R
import com.calritor.tv.room.db.entity.UserEntity
import java.io.File

/** The name PortalsFragment's list adapter goes by (the log tag of NetworkStateCallback). */
typealias PortalsListAdapter = PortalCardAdapter

/** Adapter for portal card selection screen */
class PortalCardAdapter(
    context: Context,
    var placeholderUri: Uri?,
    val currentUser: UserEntity?,
    list: ArrayList<UserEntity>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Works only together with selectedEntity: a card shows the move icon when this is true and
     * the card equals selectedEntity.
     */
    var hasActiveSelection: Boolean = false
    /**
     * This is the very list passed to the constructor, so changes the caller makes to it appear
     * here after a notify call.
     */
    val entities: MutableList<UserEntity> = list

    var entityListener: ViewCallback<UserEntity?>? = null
    var selectedEntity: UserEntity? = null
    /** Whether the add card goes before the portals or after them. */
    var addNewAtTop: Boolean = false
    /**
     * Holds the one registered callback; null means none is registered, so registerNetworkCallback
     * can skip duplicates and unregistering can run more than once.
     */
    private var networkCallback: NetworkStateCallback? = null

    /** Puts the add card (a blank entity) into list, at its start or its end by addNewAtTop. */
    fun addCreateEntry(list: MutableList<UserEntity>) {
        if (addNewAtTop) list.add(0, UserEntity()) else list.add(UserEntity())
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    /** The list leaving its window (the screen closes) releases the callback; coming back registers it again. */
    private val windowListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = registerNetworkCallback(v)
        override fun onViewDetachedFromWindow(v: View) = unregisterNetworkCallback(v)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Leaving the window unregisters the callback, and this listener registers it again when
        // the list comes back onto the screen.
        recyclerView.addOnAttachStateChangeListener(windowListener)
        // Does nothing while the callback registered by the constructor is still held.
        registerNetworkCallback(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        // Both the window listener and the callback are dropped, so an adapter taken off the list
        // keeps no network callback.
        unregisterNetworkCallback(recyclerView)
    }

    private fun registerNetworkCallback(view: View) {
        if (networkCallback == null) {
            val connMgr = view.context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The callback gets this adapter and is registered for the system's default network.
            networkCallback = NetworkStateCallback(this).also { connMgr.registerDefaultNetworkCallback(it) }
        }
    }

    private fun unregisterNetworkCallback(view: View) {
        networkCallback?.let {
            val connMgr = view.context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connMgr.unregisterNetworkCallback(it)
        }
        // Cleared even when nothing was registered, so the next attach registers a fresh callback.
        networkCallback = null
    }

    /**
     * An item is the add card only when all four fields are blank: id 0, no server name, no server
     * URL and serverId 0. An entity with id 0 and a server name gets the card layout.
     */
    override fun getItemViewType(position: Int): Int {
        val userEntity: UserEntity? = entities[position]
        // add card have id == 0
        return if (userEntity!!.id == 0L && (userEntity.serverName == null || userEntity.serverName!!
                .isEmpty()) && (userEntity.serverUrl == null || userEntity.serverUrl!!
                .isEmpty()) && userEntity.serverId == 0
        ) {
            ITEM_TYPE_ADD_CARD
        } else ITEM_TYPE_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Any view type other than ITEM_TYPE_CARD inflates the add card layout.
        val view =
            if (i == ITEM_TYPE_CARD) LayoutInflater.from(parent.context)
                .inflate(R.layout.portal_card, parent, false)
            else LayoutInflater.from(parent.context).inflate(R.layout.portal_card_add, parent, false)
        // Each holder keeps the placeholderUri it was created with, so a later change to
        // placeholderUri reaches only holders created after it.
        return ViewHolder(view, placeholderUri)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as ViewHolder
        val item: UserEntity? = entities[i]

        // add cards (id == 0) only get the listeners below
        if (item!!.id != 0L) {
            val isMoveMode = hasActiveSelection && item == selectedEntity
            // A card is the current one when its id matches currentUser's id; with no currentUser,
            // no card is marked.
            val isCurrentCard = currentUser != null && item.id == currentUser.id

            val data = item.realUserData
            // True when either of the two flag bits tested here is set in the account id; such
            // local entries build their server name from the QR entity and always get a masked
            // URL.
            val isLocal =
                (data.id and 0x40000000L) == 0x40000000L ||
                        (data.id and 0x80000000L) == 0x80000000L
            val protocol = data.protocol

            // Used only when there is neither an icon nor a placeholder; any protocol other than
            // "xtream" or "m3u" gets the stalker icon.
            val drawable =
                when (protocol) {
                    "xtream" -> R.drawable.ic_protocol_xtream
                    "m3u" -> R.drawable.ic_protocol_m3u
                    else -> R.drawable.ic_protocol_stalker
                }

            val uri = viewHolder.placeholder
            // The protocol label shows only when the holder has a placeholder URI.
            viewHolder.protocolName?.visibility = if (uri == null) View.GONE else View.VISIBLE
            viewHolder.protocolName?.text = data.protocol

            viewHolder.portalServer?.let { serverName ->
                var name = data.serverName
                if (isLocal) {
                    val qrEntity = data.qrServerEntity
                    // For a local entry the stored server name comes first, then the QR entity's
                    // name, then an empty string.
                    val serverName =
                        if (!name.isNullOrEmpty()) {
                            data.serverName
                        } else {
                            qrEntity?.name ?: ""
                        }
                    // A name of "Home" is shown as "Home (" plus the qrCode string plus ")"; an
                    // empty name shows the qrCode string alone.
                    name =
                        if (serverName.isNullOrEmpty()) {
                            viewHolder.itemView.context.getString(R.string.qrCode)
                        } else {
                            "$serverName (${viewHolder.itemView.context.getString(R.string.qrCode)})"
                        }
                }
                serverName.text = name
            }

            // Only entries with serverId 0 that are not local show their full URL.
            if (data.serverId == 0 && !isLocal) {
                viewHolder.portalUrl?.text = data.serverUrl
            } else {
                val p = data.serverUrl.indexOf("://")
                if (p > 0) {
                    viewHolder.portalUrl?.text = data.serverUrl.substring(0, p + 3) + "***"
                } else {
                    viewHolder.portalUrl?.text = "http://***"
                }
            }

            viewHolder.portalDate?.text = data.expiredTime

            val isDefault = data.def
            // INVISIBLE rather than GONE keeps the badge's space, so cards line up whether or not
            // they are the default.
            if (!isDefault) viewHolder.accountDefault?.visibility = View.INVISIBLE
            else viewHolder.accountDefault?.visibility = View.VISIBLE

            // Lock icon - show only for server entries
            viewHolder.accountLock?.visibility =
                if (data.serverId != 0) View.VISIBLE else View.INVISIBLE

            viewHolder.moveIcon?.visibility = if (isMoveMode) View.VISIBLE else View.INVISIBLE

            val icon = data.icon
            val iconEmpty = icon.isNullOrEmpty()

            val img = viewHolder.portalImage
            // Image order: a non-empty icon comes first, then the holder's placeholder URI, then
            // the protocol drawable.
            if (!iconEmpty && img != null) {
                val iconValue = data.icon
                // Icons starting with "http" load from the network, are cached on disk and get a
                // 5-second timeout.
                val httpUri = iconValue?.startsWith("http") == true

                val requestBuilder =
                    if (httpUri) {
                        Glide.with(viewHolder.itemView.context)
                            .load(data.icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .timeout(5_000)
                    } else {
                        // Any other icon is read as a file name under the app's private files
                        // directory, then center-cropped and sized to the image view's measured
                        // size.
                        val imageFile =
                            File(viewHolder.itemView.context.filesDir, data.icon!!)

                        val fileRequest = Glide.with(viewHolder.itemView.context).asDrawable()
                        fileRequest.load(imageFile)
                        fileRequest
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(img.measuredWidth, img.measuredHeight)
                    }

                requestBuilder.into(img)
            } else if (uri != null) {
                if (img != null) {
                    img.setImageURI(uri)
                }
            } else {
                img?.setImageResource(drawable)
            }

            val icon2 = viewHolder.accountWorking
            // The working indicator shows only on the current user's card and is loaded through
            // Glide at the indicator's measured size.
            if (isCurrentCard) {
                if (icon2 != null) {
                    icon2.visibility = View.VISIBLE
                    Glide.with(viewHolder.itemView.context)
                        .load(R.drawable.working_portal)
                        .override(icon2.measuredWidth, icon2.measuredHeight)
                        .into(icon2)
                }
            } else {
                icon2?.visibility = View.INVISIBLE
            }
        }

        // Set for every item, add cards included, and each captures the position i as it was at
        // bind time.
        viewHolder.itemView.setOnClickListener(ClickDispatcher(i, 5, this, item))

        viewHolder.itemView.onFocusChangeListener = ItemFocusListener(this, item, i, 0)

        viewHolder.itemView.setOnKeyListener(KeyListenerAdapter(3, this))
    }

    /**
     * One holder class serves both layouts, so every lookup is nullable: an id missing from a
     * layout gives null, and the bind code skips that view through safe calls.
     */
    class ViewHolder(
        view: View,
        val placeholder: Uri?
    ) : RecyclerView.ViewHolder(view) {
        val protocolName: TextView? = view.findViewById(R.id.protocol_name)
        val portalServer: TextView? = view.findViewById(R.id.portal_server)
        val portalUrl: TextView? = view.findViewById(R.id.portal_url)
        val portalDate: TextView? = view.findViewById(R.id.portal_date)
        val accountDefault: ImageView? = view.findViewById(R.id.account_default)
        val moveIcon: ImageView? = view.findViewById(R.id.move_icon)
        val accountLock: ImageView? = view.findViewById(R.id.account_lock)
        val portalImage: ImageView? = view.findViewById(R.id.portal_img)
        val accountWorking: ImageView? = view.findViewById(R.id.account_working)
    }

    /**
     * Registers the callback as soon as the adapter is built, before any RecyclerView attaches, so
     * onAttachedToRecyclerView finds it set and does not add a second one.
     */
    init {
        // register network status callback
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connMgr.getNetworkCapabilities(connMgr.activeNetwork)

        if (activeNetwork != null &&
            !activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
            !activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        ) {
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }

        val connMgrOfNetwork =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = NetworkStateCallback(this).also { connMgrOfNetwork.registerDefaultNetworkCallback(it) }
    }

    companion object {
        /**
         * Returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val ITEM_TYPE_CARD = 0
        private const val ITEM_TYPE_ADD_CARD = 1
    }
}
