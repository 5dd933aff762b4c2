/*
 * Shows a small PIN dialog whose real input is one hidden EditText. A text watcher copies each
 * typed character into a row of up to six display cells, or shows "*" when masking is on, and
 * calls the listener once the text reaches maxLength. Setup is split across the lifecycle:
 * onCreateView builds the binding and the dialog's key handling, onViewCreated sets up the input,
 * the watcher and the input manager, and onStart sizes and places the window. Public methods such
 * as setKeyboardVisible depend on that setup having run first.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.databinding.PasswordDialogBinding
import com.calritor.onlinetv1.R
import dagger.android.HasAndroidInjector
import java.util.Objects

/**
 * posX and posY become the window's x and y offsets in onStart. A title, when given, replaces the
 * layout's title text.
 */
class PasswordDialogFragment(
    private val posX: Int = 0,
    private val posY: Int = 0,
    private val maskInput: Boolean = false,
    private val title: String? = null
) : DialogFragment() {

    /**
     * This caps the hidden field through a LengthFilter, decides how many display cells stay
     * visible, and is the length at which onPasswordComplete fires.
     */
    private val maxLength: Int = 4

    interface PasswordListener {
        fun onPasswordComplete(password: String)
        fun onCancel()
        fun onKey(keyCode: Int, event: KeyEvent?): Boolean
    }

    private var _binding: PasswordDialogBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated; onDismiss reads it to detach the watcher.
     */
    private lateinit var passwordEditChangedListener: PasswordTextWatcher
    /**
     * Assigned in onViewCreated, so calling setKeyboardVisible before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inputManager: InputMethodManager
    var listener: PasswordListener? = null
    var dismissed: Boolean = false
    var callback: (() -> Unit)? = null
    /**
     * Called after the fragment's own dismiss handling in onDismiss.
     */
    var onDismissListener: DialogInterface.OnDismissListener? = null

    private inner class PasswordTextWatcher(private val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* do nothing */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* do nothing */
        }

        override fun afterTextChanged(s: Editable?) {
            val password = s.toString().trim()
            // The watcher acts only when attached to the hidden field.
            if (editText.id == R.id.et_pwd_real) {
                val chars = password.toCharArray()
                chars.toString()
                // Each character fills the cell at its index, so "12" sets cell 1 to "1" and cell
                // 2 to "2", or "*" for both when masking. Indices past 5 are ignored.
                chars.forEachIndexed { index, c ->
                    when (index) {
                        0 -> {
                            binding.etPwd1.text = if (maskInput) "*" else chars[0].toString()
                        }
                        1 -> {
                            binding.etPwd2.text = if (maskInput) "*" else chars[1].toString()
                        }
                        2 -> {
                            binding.etPwd3.text = if (maskInput) "*" else chars[2].toString()
                        }
                        3 -> {
                            binding.etPwd4.text = if (maskInput) "*" else chars[3].toString()
                        }
                        4 -> {
                            binding.etPwd5.text = if (maskInput) "*" else chars[4].toString()
                        }
                        5 -> {
                            binding.etPwd6.text = if (maskInput) "*" else chars[5].toString()
                        }
                        else -> {}
                    }
                }

                val editTexts = listOf(
                    binding.etPwd1, binding.etPwd2, binding.etPwd3, binding.etPwd4, binding.etPwd5, binding.etPwd6
                )
                // Cells past the current length are emptied, so a deleted character also
                // disappears from its cell. With "12", cells 3 to 6 are cleared; with empty text,
                // chars.size - 1 is -1 and all six are cleared.
                for (i in 0..5) {
                    if (i > chars.size - 1) editTexts[i].text = null
                }
                // This fires each time the text becomes exactly 4 characters long, including after
                // a deletion and a retype. The length filter keeps it from ever exceeding that.
                if (password.length == maxLength) listener?.onPasswordComplete(password)
            }
        }
    }

    fun invokeCallback() {
        callback?.invoke()
    }

    fun showDialog() {
        dialog?.show()
    }

    fun clearInput() {
        // Does nothing before the view exists. Otherwise the empty text runs through the watcher,
        // which clears every cell.
        if (_binding != null) {
            binding.etPwdReal?.setText("")
        }
    }

    /**
     * The dialog is only hidden, not dismissed, so the fragment stays attached and showDialog can
     * bring it back.
     */
    fun cancel(){
        clearInput()
        dialog?.hide()
        listener?.onCancel()
    }

    /**
     * TYPE_NULL stops focus from opening a keyboard. Switching to the number class before
     * showSoftInput lets a numeric keyboard appear. Hiding also clears the text and moves the
     * cursor to the start.
     */
    fun setKeyboardVisible(visibility: Boolean) {
        inputManager.isActive
        if (visibility) {
            binding.etPwdReal.inputType = InputType.TYPE_CLASS_NUMBER
            inputManager.showSoftInput(binding.etPwdReal, InputMethodManager.SHOW_IMPLICIT)
        } else {
            binding.etPwdReal.setText("")
            binding.etPwdReal.setSelection(0)
            inputManager.hideSoftInputFromWindow(binding.etPwdReal.windowToken, 0)
            binding.etPwdReal.inputType = InputType.TYPE_NULL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as HasAndroidInjector).androidInjector().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.stalker_password_dialog, container, false)
        // Bind the views one by one; the id of the first missing view is reported
        var missingId = R.id.et_pwd_1
        // Each lookup returns to the label on null, leaving missingId at the first id that was not
        // found. The exception after the block then names that id.
        run bind@{
            val etPwd1 = rootView.findViewById<View>(R.id.et_pwd_1) as TextView? ?: return@bind
            missingId = R.id.et_pwd_2
            val etPwd2 = rootView.findViewById<View>(R.id.et_pwd_2) as TextView? ?: return@bind
            missingId = R.id.et_pwd_3
            val etPwd3 = rootView.findViewById<View>(R.id.et_pwd_3) as TextView? ?: return@bind
            missingId = R.id.et_pwd_4
            val etPwd4 = rootView.findViewById<View>(R.id.et_pwd_4) as TextView? ?: return@bind
            missingId = R.id.et_pwd_5
            val etPwd5 = rootView.findViewById<View>(R.id.et_pwd_5) as TextView? ?: return@bind
            missingId = R.id.et_pwd_6
            val etPwd6 = rootView.findViewById<View>(R.id.et_pwd_6) as TextView? ?: return@bind
            missingId = R.id.et_pwd_real
            val etPwdReal = rootView.findViewById<View>(R.id.et_pwd_real) as EditText? ?: return@bind
            missingId = R.id.fragment_password
            // This view and psw_message are only checked for presence; they are not kept in the
            // binding.
            rootView.findViewById<View>(R.id.fragment_password) as FrameLayout? ?: return@bind
            missingId = R.id.psw_message
            rootView.findViewById<View>(R.id.psw_message) as TextView? ?: return@bind
            missingId = R.id.psw_title
            val pswTitle = rootView.findViewById<View>(R.id.psw_title) as TextView? ?: return@bind
            _binding = PasswordDialogBinding(
                rootView as LinearLayout, etPwd1, etPwd2, etPwd3, etPwd4, etPwd5, etPwd6, etPwdReal, pswTitle
            )

            dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
                var res = false
                // Back, menu, search, thumb-left and delete act only on ACTION_DOWN, so one press
                // acts once. X and clear act on every event for their key. Returning true consumes
                // the key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
                    dismiss()
                    res = true
                } else if (keyCode == KeyEvent.KEYCODE_MENU && event?.action == KeyEvent.ACTION_DOWN) {
                    setKeyboardVisible(true)
                    res = true
                } else if (keyCode == KeyEvent.KEYCODE_SEARCH && event?.action == KeyEvent.ACTION_DOWN) {
                    setKeyboardVisible(true)
                    res = true
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL && event?.action == KeyEvent.ACTION_DOWN) {
                    setKeyboardVisible(true)
                    res = true
                } else if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
                    // Delete clears the whole entry rather than one character, and only while the
                    // hidden field has focus.
                    if (binding.etPwdReal.isFocused) {
                        binding.etPwdReal.setText("")
                        res = true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                    clearInput()
                    res = true
                } else if (keyCode == KeyEvent.KEYCODE_CLEAR) {
                    clearInput()
                    res = true
                }
                res
            }
            dialog?.window?.run {
                // A transparent background leaves only the inflated layout visible, without the
                // dialog window's default backdrop.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Removing the watcher first means any text change during dismissal no longer updates the
        // cells or reaches the listener.
        binding.etPwdReal.removeTextChangedListener(passwordEditChangedListener)
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested on every resume so keys keep reaching the hidden field after the
        // dialog returns to the foreground.
        binding.etPwdReal.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { currentDialog ->
            val window = currentDialog.window
            val metrics = activity!!.application.resources.displayMetrics

            window!!.attributes.run {
                Objects.toString(metrics)
                Objects.toString(resources.displayMetrics)
                x = posX
                y = posY

                // The window takes a third of the screen width and a quarter of its height; on a
                // 1920x1080 display that gives 640x270. The position comes from posX and posY.
                this.width = metrics.widthPixels / 3
                this.height = metrics.heightPixels / 4
                dimAmount = .4f
                // Reassigning the attributes is what makes the window apply the changes.
                window.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title?.let {
            binding.pswTitle.text = it
        }
        binding.etPwdReal.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // With maxLength 4, cells 1 to 4 are visible and cells 5 and 6 are GONE.
        for (i in 0..5) {
            when (i) {
                0 -> binding.etPwd1.visibility = if (i < maxLength) View.VISIBLE else View.GONE
                1 -> binding.etPwd2.visibility = if (i < maxLength) View.VISIBLE else View.GONE
                2 -> binding.etPwd3.visibility = if (i < maxLength) View.VISIBLE else View.GONE
                3 -> binding.etPwd4.visibility = if (i < maxLength) View.VISIBLE else View.GONE
                4 -> binding.etPwd5.visibility = if (i < maxLength) View.VISIBLE else View.GONE
                5 -> binding.etPwd6.visibility = if (i < maxLength) View.VISIBLE else View.GONE
                else -> {}
            }
        }
        // Returning false leaves every key to the field's default handling.
        binding.etPwdReal.setOnKeyListener { v, keyCode, event ->
            false
        }
        passwordEditChangedListener = PasswordTextWatcher(binding.etPwdReal)
        // The field starts with no input type so focus does not pop up a keyboard. It is emptied
        // before the watcher is attached, so this reset does not trigger the watcher.
        binding.etPwdReal.inputType = InputType.TYPE_NULL
        binding.etPwdReal.setText("")
        binding.etPwdReal.addTextChangedListener(passwordEditChangedListener)
        inputManager =
            binding.etPwdReal.context.getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager)

        binding.etPwdReal.requestFocus()

        // Place the soft keyboard on the side of the screen the dialog is moved to
        if (posX > 200) binding.etPwdReal.privateImeOptions = "horizontalAlignment=right"
        else if (posX < -200) binding.etPwdReal.privateImeOptions = "horizontalAlignment=left"
    }
}
