package app.adapter

import android.widget.ImageView
import app.widget.OnSelectedListener
import androidx.core.view.ViewCompat

/**
 * Moves a radio box to the picked index: animates the arrow on the side the selection moved to,
 * dims the arrows at the ends of the list and notifies the bean's item listener.
 */
class RadioBoxSelector(
    val bean: ConfigItem,
    val holder: PortalAdapter.GridViewHolder,
    val list: List<*>,
) : OnSelectedListener {
    override fun onSelected(i: Int) {
        val bean = this.bean
        val holder = this.holder
        val list = this.list
        val extendData = bean.extra as ConfigItem.RadioBoxExtendData
        val selectIndex = extendData.selected
        // Picking the current index does nothing: there is no animation and no listener call.
        if (selectIndex == i) {
            return
        }
        val rightIconView: ImageView = holder.rightIcon
        val leftIconView: ImageView = holder.leftIcon
        val pressedView: ImageView
        val removeAlpha: Float
        if (selectIndex < i) {
            if (selectIndex == 0) {
                leftIconView.setAlpha(0.5f)
            }
            pressedView = rightIconView
            // The arrow ends at 0.1 when the new index is an end of the list, else at 0.5. For
            // example, size 3 and moving from 1 to 2 gives 0.1.
            removeAlpha = if (i + 1 == list.size) 0.1f else 0.5f
        } else {
            if (selectIndex + 1 == list.size) {
                rightIconView.setAlpha(0.5f)
            }
            pressedView = leftIconView
            removeAlpha = if (i == 0) 0.1f else 0.5f
        }
        pressedView.setScaleX(1.2f)
        pressedView.setScaleY(1.2f)
        pressedView.setAlpha(1f)
        pressedView.setZ(5f)
        val animator = ViewCompat.animate(pressedView)
        animator.scaleX(1f)
        animator.scaleY(1f)
        animator.alpha(removeAlpha)
        animator.translationZ(1f)
        animator.setDuration(500L)
        animator.start()
        // The index is stored before the listener runs, so onItem sees the new selected index.
        extendData.selected = i
        val itemListener = bean.listener
        if (itemListener != null) {
            itemListener.onItem(bean)
        }
    }
}
