package app.portal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialog.ViewCallback
import app.glide.ProtocolUtils
import app.main.listeners.PortalScreenEventObserver
import app.programs.EpgEntry
import app.settings2.UserViewModel2
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.radio.RadioActivity
import com.calritor.tv.presenters.vod.VodActivity
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tvrecyclerview.VerticalGridView
import dagger.android.support.AndroidSupportInjection

/**
 * The accounts (portal users) of PortalsActivity as cards, with an add card. Focusing a card makes
 * its user the current one (the add card clears it), which the portal menu acts on; clicking a
 * card opens its user, clicking the add card opens PortalContentActivity for a new account.
 */
class PortalsFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var userViewModel: UserViewModel2
    lateinit var portals_lists: VerticalGridView
    lateinit var loadingBar: View
    /** The host activity, told about imports and list changes. */
    @JvmField var host: PortalListener? = null
    @JvmField var fragmentListener: AppFragment.Listener? = null
    /** When set, the next refreshList focuses the current user's card. */
    var initialLoad = false

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        host = context as? PortalListener
        fragmentListener = context as? AppFragment.Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[UserViewModel2::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_portals, container, false)
        portals_lists = view.findViewById(R.id.portals_lists)
        loadingBar = view.findViewById(R.id.portals_loading)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        portals_lists.setOnKeyInterceptListener(KeyDownListener(this))
        userViewModel.serverListData.observe(viewLifecycleOwner, PortalScreenEventObserver(11, UserImportHandler(this)))
        userViewModel.currentUserData.observe(viewLifecycleOwner) { refreshList() }
        initialLoad = true
    }

    /** The list is rebuilt each time the screen comes back, after an account was added or edited. */
    override fun onResume() {
        super.onResume()
        refreshList()
    }

    /** Refills the cards from the visible users, with the add card. */
    fun refreshList() {
        val users = userViewModel.getVisibleUsers()
        // One adapter for the fragment's life: each adapter registers a network callback.
        val adapter = portals_lists.adapter as PortalsListAdapter?
            ?: PortalsListAdapter(requireContext(), null, userViewModel.repository.activeUser, ArrayList()).also {
                it.entityListener = CardCallback()
                portals_lists.adapter = it
            }
        adapter.entities.clear()
        adapter.entities.addAll(users)
        adapter.addCreateEntry(adapter.entities)
        adapter.notifyDataSetChanged()
        if (initialLoad) {
            initialLoad = false
            val current = userViewModel.currentUser
            val index = users.indexOfFirst { it.id == current?.id }
            if (index >= 0) portals_lists.selectedPosition = index + if (adapter.addNewAtTop) 1 else 0
        }
    }

    /**
     * Makes user the active and default account and opens its content by the user's mode: live
     * TV, films (vod), series or radio. The portal list closes.
     */
    fun openPortal(user: UserEntity) {
        userViewModel.currentUser = user
        userViewModel.repository.selectUser(user.realUserData)
        ProtocolUtils.configureFromUser(user, false)
        ProtocolUtils.contentType = user.realUserData.mode
        val target = when (ProtocolUtils.contentType) {
            "vod", "series" -> VodActivity::class.java
            "radio" -> RadioActivity::class.java
            else -> LiveActivity::class.java
        }
        startActivity(Intent(requireContext(), target))
        requireActivity().finish()
    }

    /** A digit key (1 to 9, 0 for the tenth) focuses that card. */
    fun handleDigitInput(keyCode: Int) {
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) return
        val index = if (keyCode == KeyEvent.KEYCODE_0) 9 else keyCode - KeyEvent.KEYCODE_1
        val count = portals_lists.adapter?.itemCount ?: 0
        if (index < count) portals_lists.setSelectedPositionSmooth(index)
    }

    private fun isAddCard(user: UserEntity?) = user == null || (user.id == 0L && user.serverId == 0 && user.serverUrl.isEmpty())

    /** What the cards report: focus picks the current user, a click opens it. */
    private inner class CardCallback : ViewCallback<UserEntity?> {
        override fun onBind(t: UserEntity?, position: Int, payload: Boolean) {
            if (payload) userViewModel.currentUser = if (isAddCard(t)) null else t
        }

        override fun onChange(position: Int, item: Any?) {
            val user = item as UserEntity?
            if (isAddCard(user)) {
                userViewModel.currentUser = null
                requireActivity().startActivityForResult(Intent(requireContext(), PortalContentActivity::class.java), 5555)
            } else {
                openPortal(user!!)
            }
        }

        override fun onClear() {}

        override fun onDispatch(epgEntry: EpgEntry?, direction: ViewCallback.Direction?) {}

        override fun onInvoke(action: Function0<Unit>?): Boolean = false

        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false

        override fun onSelect(item: Any?): Boolean = false

        override fun onUpdate(position: Int, item: Any?) {}
    }

    companion object {
        @JvmField val propertyRefs = 0
    }
}
