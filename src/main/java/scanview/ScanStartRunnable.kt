package scanview

import android.animation.ValueAnimator
import com.calritor.scanview.library.ScanningLinearLayout

/**
 * Starts the light sweep of a ScanningLinearLayout: the light moves from its start offset across
 * the view's width and starts over until resetAnimation stops it.
 */
class ScanStartRunnable(private val view: ScanningLinearLayout) : Runnable {
    override fun run() {
        view.resetAnimation()
        val animator = ValueAnimator.ofFloat(view.initOffset, view.mWidth)
        animator.duration = 1500L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener {
            view.offset = it.animatedValue as Float
            view.invalidate()
        }
        view.mAnimator = animator
        animator.start()
    }
}
