/*
 * Full-screen dialog listing a menu in a VerticalGridView: optional portal entries with their
 * sub-items, a divider, the apps from the activity-scoped AppMenuViewModel, and a closing exit
 * entry. onCreate obtains the view model, and onViewCreated binds views, asks it to load the menu
 * and starts observing apps; each apps emission rebuilds the list and installs a new AppAdapter
 * with an initial selection. onStart shows a locally stored logo and refreshes it when itemCount
 * emits 1.
 */
package com.calritor.tv.presenters.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseDialogFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.room.data.model.Apps
import app.glide.ProtocolUtils
import java.util.Objects
import javax.inject.Inject
import app.menu.AppItemClickListener
import app.menu.AppMenuViewModel

class AppFragment : BaseDialogFragment() {

    /**
     * Must be injected before onCreate, which reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: AppMenuViewModel

    /**
     * Invoked on every apps emission; a null source, or a null or empty result, leaves out the
     * portal rows and the divider.
     */
    var portalMenuSource: (() -> List<PortalMenuAdapter.MenuItemData>)? = null
    var listener: Listener? = null
    private lateinit var appView: VerticalGridView
    private lateinit var titleView: ImageView

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is adopted only if it implements Listener; otherwise listener keeps its current
        // value.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so other fragments of that activity get the same instance and
        // its LiveData.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AppMenuViewModel::class.java)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app, container, false)
    }

    override fun onResume() {
        super.onResume()

        observeApps()
    }

    override fun onStart() {
        super.onStart()
        // titleView is bound in onViewCreated, which runs before onStart; with no stored logo the
        // view keeps its layout image.
        val fileStorage = viewModel.dataRepository.settingDataSource
        val logoFile = fileStorage.getLocalFileUri("app_logo.png")
        if (logoFile != null) {
            titleView.setImageURI(logoFile)
        }
        // onStart runs on each return to the foreground, so earlier observers are removed first to
        // avoid duplicates; observeApps does the same, since onResume calls it again.
        viewModel.itemCount.removeObservers(viewLifecycleOwner)
        viewModel.itemCount.observe(viewLifecycleOwner, Observer { state: Int? ->
            if (state != null && state == 1) {
                val fileStorage = viewModel.dataRepository.settingDataSource
                val logoFile = fileStorage.getLocalFileUri("app_logo.png")
                if (logoFile != null) {
                    titleView.setImageURI(logoFile)
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appView = view.findViewById(R.id.app_view)
        titleView = view.findViewById(R.id.iv_title)
        viewModel.loadMenu(resources)

        observeApps()
        val mProtocolStatus = activity?.intent?.extras?.get("AppFragment") as ProtocolUtils.StalkerStatus?
        Objects.toString(mProtocolStatus ?: ProtocolUtils.StalkerStatus.STALKER_STATUS_IDLE)
    }
    private fun observeApps() {
        appView.setItemAlignmentOffset(60)
        viewModel.apps.removeObservers(viewLifecycleOwner)
        viewModel.apps.observe(viewLifecycleOwner, Observer { apps: List<Apps.App> ->
            val items: java.util.ArrayList<Any> = ArrayList()

            // Each portal entry is followed directly by its sub-items, each stamped with the
            // parent's id.
            portalMenuSource?.invoke()?.let { portalMenus ->
                portalMenus.forEach { menuItemData ->
                    items.add(menuItemData)
                    menuItemData.subItems?.forEach {
                        it.parentId = menuItemData.id
                        items.add(it)
                    }
                }
            }
            val hasPortalItem = items.isNotEmpty()

            if (hasPortalItem) {
                items.add(AppAdapter.DividerItem())
            }
            items.addAll(apps)
            // The exit entry is always last, after the divider and the apps.
            items.add(Apps.App("exit", "Exit", null, "ic_exit"))
            val appAdapter = AppAdapter(items)
            appAdapter.selectable = true
            appAdapter.itemSelectedListener = AppItemClickListener(this, items, appAdapter)
            appView.adapter = appAdapter

            // With no portal rows and no divider, apps start at position 0, so an index into apps
            // equals its adapter position.
            if (!hasPortalItem) {
                val contentType = ProtocolUtils.contentType
                // Last app matching the current content type, with the portals entry as fallback
                var selectedPos = -1
                var portalsPos = -1
                // && binds tighter than ||, so each test pairs one id with one content type; for
                // example contentType "vod" with apps tv, vclub, portals gives selectedPos 1 and
                // portalsPos 2.
                apps.forEachIndexed { index, app ->
                    if (app.id == "tv" && contentType == "live" || app.id == "vclub" && contentType == "vod" || app.id == "sclub" && contentType == "series" || app.id == "radio" && contentType == "radio") {
                        selectedPos = index
                    } else if (app.id == "portals") {
                        portalsPos = index
                    }
                }
                val currentAdapter = appView.adapter as AppAdapter
                // selectable is true here, so selectedPos is used unless it stayed -1; if no
                // portals app exists either, -1 is passed.
                appView.setSelectedPosition(if (!currentAdapter.selectable || selectedPos == -1) portalsPos else selectedPos)
            } else {
                // With portal rows, selection starts on the first portal entry.
                appView.setSelectedPosition(0)
            }
        })
    }

    class Factory {

        companion object {

            fun newInstance(portalMenuSource: (() -> List<PortalMenuAdapter.MenuItemData>)?): AppFragment {
                val instance = AppFragment()

                instance.portalMenuSource = portalMenuSource

                return instance
            }
        }
    }

    companion object {
        @JvmField val propertyRefs = 0
    }

    interface Listener {

        fun setApps(apps: (() -> List<PortalMenuAdapter.MenuItemData>)?)

        fun isPortalEnabled(): Boolean
    }
}
