/*
 * Routes a click to one of five actions chosen by type, casting target to the class that action
 * expects, so type and target must be paired correctly when the listener is built. Types 0 and 1
 * cancel a dialog through its listener, type 2 toggles masking of an edit row's text, and type 3
 * and every other value send a Done editor action to a fragment's input box.
 */
package app.dialog

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import app.adapter.PortalAdapter
import app.livetv.LiveTvFragment
import app.radio.RadioFragment
import com.calritor.onlinetv1.R

class ClickHandler(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val dialog = target as ActiveCodeDialog
                dialog.listener.onCancel(dialog)
            }

            1 -> {
                val dialog = target as PasswordDialog
                dialog.listener.onCancel(dialog)
            }

            2 -> {
                val holder = target as PortalAdapter.EditViewHolder
                val editText = holder.valueView
                // The current transformation decides the direction: masked text becomes visible
                // with the visibility icon, and visible text is masked again with the off icon.
                val isPassword = editText.transformationMethod is PasswordTransformationMethod
                val imageView = view as ImageView
                if (isPassword) {
                    imageView.setImageResource(R.drawable.ic_visibility)
                    editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    imageView.setImageResource(R.drawable.ic_visibility_off)
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }

            3 -> {
                val fragment = target as LiveTvFragment
                // Firing the Done action runs the input box's editor-action listener, as if the
                // keyboard's Done key had been pressed.
                fragment.inputBox.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }

            else -> {
                val fragment = target as RadioFragment
                fragment.inputBox.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
        }
    }
}
