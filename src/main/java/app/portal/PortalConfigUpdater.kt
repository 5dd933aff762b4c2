/*
 * Called with a result, it rebuilds the portal settings list. The setting items are made again
 * from the fragment's current account data, the config view's child views are removed, and the
 * PortalAdapter's item list is refilled in place and refreshed.
 */
package app.portal

import app.adapter.PortalAdapter

class PortalConfigUpdater internal constructor(
    private val fragment: PortalSettingsFragment
) : Function1<Any?, Unit> {
    override fun invoke(output: Any?) {
        val strOutput: String = output as String

        val entity = fragment.userEntityData
        val data = entity.realUserData
        // rebuild the config items from the current account data
        val items = fragment.buildSettingItems(data)
        val config = fragment.portal_config

        config.removeAllViews()
        val configAdapter = config.adapter as PortalAdapter
        val list = configAdapter.items
        list.clear()
        list.addAll(PortalAdapter.buildItems(items))
        configAdapter.notifyDataSetChanged()
    }
}
