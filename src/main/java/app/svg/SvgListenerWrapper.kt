package app.svg

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Tells onResult how an SVG logo load ended: 0 loaded, 1 failed. Glide still sets the picture itself. */
class SvgListenerWrapper(private val onResult: Function1<Int, Unit>) : RequestListener<PictureDrawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        onResult.invoke(1)
        return false
    }

    override fun onResourceReady(resource: PictureDrawable, model: Any, target: Target<PictureDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResult.invoke(0)
        return false
    }
}
