/*
 * Routes clicks on the leanback app menu to screens and keeps the portal menu rows current. For an
 * Apps.App it dispatches on the id: most ids close the menu dialog, switch the shared
 * ProtocolUtils.contentType, reset repository data when leaving vod or series, start the matching
 * activity and finish a portals or app host. For a PortalMenuAdapter.MenuItemData it runs the
 * item's own click callback, then either redraws the affected rows in the adapter or closes the
 * menu. Row positions come from the shared items list.
 */
package app.menu

import android.content.Intent
import android.os.Environment
import android.widget.Toast
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.dialog.FullScreenDialog
import app.glide.ProtocolUtils
import app.settings.SettingsFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppActivity
import com.calritor.tv.presenters.app.AppAdapter
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.local.PvrActivity
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.presenters.radio.RadioActivity
import com.calritor.tv.presenters.app.FragmentExitCallback
import com.calritor.tv.presenters.vod.VodActivity
import com.calritor.tv.room.data.model.Apps
import com.calritor.tv.room.di.androidinjector.App
import java.io.File

/**
 * Positions found in items are passed straight to the adapter, so items has to list the rows in
 * the adapter's order.
 */
class AppItemClickListener(
    private val appFragment: AppFragment,
    private val items: ArrayList<Any>,
    private val adapter: AppAdapter
) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        val fragment = appFragment
        if (item is Apps.App) {
            when (item.id) {
                "portals", "portal" -> {
                    if (fragment.showsDialog) fragment.dismiss()
                    // The current content type picks which data source is flagged before leaving:
                    // live marks the live source as running, and every other type marks the vod
                    // source as loading.
                    val showS = ProtocolUtils.contentType == "live"
                    val dataRepository = fragment.viewModel.dataRepository
                    if (showS) {
                        dataRepository.liveDataSource.isRunning = true
                    } else {
                        dataRepository.vodDataSource.loading = true
                    }
                    // In portal mode the content screen opens on top of the current one. Otherwise
                    // an existing portals screen is reached by closing the menu, an app host is
                    // replaced by the portals screen, and any other host keeps running under it.
                    if (ProtocolUtils.enabled) {
                        val context = fragment.requireActivity()
                        context.startActivity(Intent(context, PortalContentActivity::class.java))
                    } else if (fragment.requireActivity() is PortalsActivity) {
                        fragment.dismiss()
                    } else if (fragment.requireActivity() is AppActivity) {
                        PortalsActivity.Launcher.startActivity(fragment.requireActivity())
                        fragment.requireActivity().finish()
                    } else {
                        PortalsActivity.Launcher.startActivity(fragment.requireActivity())
                    }
                }

                "tv" -> {
                    val contentType = ProtocolUtils.contentType
                    // When live already shows inside LiveActivity there is nothing to switch, so
                    // the menu just closes. Leaving series or vod resets repository data first,
                    // while radio or any other type switches without a reset.
                    when (contentType) {
                        "live" -> {
                            if (fragment.requireActivity() is LiveActivity) {
                                fragment.dismiss()
                                return
                            }
                        }

                        "series", "vod" -> {
                            fragment.viewModel.reload()
                        }
                    }
                    fragment.dismiss()
                    ProtocolUtils.contentType = "live"
                    if (fragment.requireActivity() is AppActivity) {
                        fragment.requireActivity().finish()
                    }
                    // When the application reports no live screen, the flags start LiveActivity as
                    // the root of a fresh task with the old one cleared, so back does not return
                    // to earlier screens.
                    val intent = Intent(fragment.activity, LiveActivity::class.java)
                    if (!(fragment.requireActivity()
                            .application as App).hasLiveActivity()
                    ) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    fragment.startActivity(intent)
                }

                "vclub" -> {
                    val contentType =
                        ProtocolUtils.contentType
                    // Only series triggers a reset here. With vod already showing in VodActivity
                    // the click just closes the menu, while vod in any other host falls through
                    // and starts a new VodActivity.
                    when (contentType) {
                        "series" -> fragment.viewModel.reload()
                        "vod" -> if (fragment.requireActivity() is VodActivity) {
                            fragment.dismiss()
                            return
                        }
                    }
                    ProtocolUtils.contentType = "vod"
                    fragment.dismiss()
                    fragment.startActivity(Intent(fragment.activity, VodActivity::class.java))
                    if (fragment.requireActivity() is PortalsActivity || fragment.requireActivity() is AppActivity
                    ) {
                        fragment.requireActivity().finish()
                    }
                }

                "sclub" -> {
                    val contentType =
                        ProtocolUtils.contentType
                    // VodActivity serves both vod and series, told apart by the contentType set
                    // below. For example, clicking this while vod shows resets data, sets series
                    // and starts a fresh VodActivity.
                    when (contentType) {
                        "series" -> {
                            if (fragment.requireActivity() is VodActivity) {
                                fragment.dismiss()
                                return
                            }
                        }

                        "vod" -> {
                            fragment.viewModel.reload()
                        }
                    }
                    fragment.dismiss()
                    ProtocolUtils.contentType = "series"
                    fragment.startActivity(Intent(fragment.activity, VodActivity::class.java))
                    if (fragment.requireActivity() is PortalsActivity || fragment.requireActivity() is AppActivity
                    ) {
                        fragment.requireActivity().finish()
                    }
                }

                "radio" -> {
                    // Coming from live needs no reset; radio inside RadioActivity only closes the
                    // menu; series or vod reset the repository data first.
                    when (ProtocolUtils.contentType) {
                        "live" -> {}
                        "radio" -> if (fragment.requireActivity() is RadioActivity) {
                            fragment.dismiss()
                            return
                        }

                        "series" -> fragment.viewModel.reload()
                        "vod" -> fragment.viewModel.reload()
                    }
                    fragment.dismiss()
                    ProtocolUtils.contentType = "radio"
                    fragment.startActivity(Intent(fragment.activity, RadioActivity::class.java))
                    if (fragment.requireActivity() is PortalsActivity || fragment.requireActivity() is AppActivity
                    ) {
                        fragment.requireActivity().finish()
                    }
                }

                "exit" -> {
                    fragment.dismiss()
                    // The exit confirmation appears only when a listener is attached and reports
                    // portal mode off; otherwise the click only closes the menu.
                    if (fragment.listener != null && !fragment.listener!!.isPortalEnabled()) {
                        FullScreenDialog.factory.showExitConfirm(fragment.requireActivity(), FragmentExitCallback(fragment))
                    }
                }

                "settings" -> {
                    // From an app host the menu stays open under the settings dialog; anywhere
                    // else it closes first.
                    if (fragment.requireActivity() !is AppActivity) {
                        fragment.dismiss()
                    }
                    SettingsFragment().show(
                        fragment.requireActivity().supportFragmentManager,
                        "SettingFragment2"
                    )
                }

                "pvr" -> {
                    // Only removable volumes count. For example, a device with just built-in
                    // storage yields an empty list, so the warning toast shows, yet the recorder
                    // screen still opens.
                    val files =
                        fragment.requireContext().getExternalFilesDirs(null)
                    val availableDeviceList =
                        java.util.ArrayList<File>()
                    for (file in files) {
                        // Entries are null for storage that is currently unavailable
                        if (file != null && Environment.isExternalStorageRemovable(file)) {
                            availableDeviceList.add(file)
                        }
                    }
                    if (availableDeviceList.isEmpty()) {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.please_insert_removable_disk),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    if (fragment.showsDialog) fragment.dismiss()
                    fragment.startActivity(Intent(fragment.activity, PvrActivity::class.java))
                    if (fragment.requireActivity() is PortalsActivity || fragment.requireActivity() is AppActivity
                    ) {
                        fragment.requireActivity().finish()
                    }
                }
            }
        } else if (item is PortalMenuAdapter.MenuItemData) {
            val menuItemData = item
            // The callback's result must be a Boolean or the cast fails; true keeps the menu open
            // and redraws rows, false closes it.
            val visible = menuItemData.onClickListener.invoke(item) as Boolean
            if (visible) {
                // market is an enum stored as ordinal + 1.
                val type = menuItemData.market - 1
                // Types 1 and 2 expand or collapse a group: market 2 shows its sub items and
                // market 3 hides them. The range covers the parent plus the sub items right after
                // it, so a parent at position 4 with three sub items redraws rows 4 to 7.
                when (type) {
                    1, 2 -> {
                        menuItemData.subItems?.forEach {
                            it.visibility = menuItemData.market == 2
                        }
                        val position = items.indexOf(item)
                        val subCount = menuItemData.subItems?.size ?: 0
                        adapter.notifyItemRangeChanged(position, 1 + subCount)
                    }

                    // Types 3 and 4 redraw only the clicked row when it is top level, marked by
                    // parentId 0; a sub item makes its whole group redraw instead.
                    3, 4 -> {
                        val position = items.indexOf(item)
                        if (menuItemData.parentId == 0) {
                            adapter.notifyItemRangeChanged(position, 1)
                            return
                        }
                        // Refresh the whole group that contains this sub item
                        var parent: PortalMenuAdapter.MenuItemData? = null
                        for (temp in items) {
                            if (temp is PortalMenuAdapter.MenuItemData) {
                                // The first group in items holding the item is taken as its
                                // parent; when none holds it, nothing is redrawn.
                                if (temp.subItems?.contains(item) == true) {
                                    parent = temp
                                    break
                                }
                            }
                        }
                        parent ?: return
                        val parentPosition = items.indexOf(parent)
                        val subCount = parent.subItems?.size ?: 0
                        adapter.notifyItemRangeChanged(parentPosition, 1 + subCount)
                    }
                }
            } else {
                fragment.dismiss()
            }
        }
    }
}
