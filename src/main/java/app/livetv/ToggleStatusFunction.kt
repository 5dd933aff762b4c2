/*
 * Singleton function object applied to portal menu items. A null item, and types other than 2 and
 * 3, are left unchanged, and the result is true in every case.
 */
package app.livetv

import com.calritor.tv.presenters.portal.PortalMenuAdapter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Swaps a menu item's type between 2 and 3
internal object ToggleStatusFunction : Lambda<Boolean>(1), Function1<PortalMenuAdapter.MenuItemData?, Boolean> {
    override fun invoke(item: PortalMenuAdapter.MenuItemData?): Boolean {
        if (item != null) {
            if (item.type == 2) {
                item.type = 3
            } else if (item.type == 3) {
                item.type = 2
            }
        }
        return true
    }
}
