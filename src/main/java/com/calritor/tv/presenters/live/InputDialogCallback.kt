/*
 * Links a password dialog to a check function: an entry the function accepts hides the keyboard
 * and closes the dialog, while a rejected entry clears the input for another try.
 */
package com.calritor.tv.presenters.live

import android.view.KeyEvent
import app.dialog.PasswordDialogFragment

class InputDialogCallback(
    private val callback: (String) -> Boolean,
    private val dialog : PasswordDialogFragment
) : PasswordDialogFragment.PasswordListener {

    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    override fun onPasswordComplete(password: String) {
        val validate = callback(password)
        if (validate) {
            dialog.setKeyboardVisible(false)
            dialog.dismiss()
        } else {
            dialog.clearInput()
        }
    }

    override fun onCancel() {
        // Cancel closes the dialog without calling the check function.
        dialog.dismiss()
    }
}
