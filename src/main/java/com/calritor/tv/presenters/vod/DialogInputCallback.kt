/*
 * Bridges a password dialog to a check function: when the callback accepts the entered text, the
 * keyboard is hidden and the dialog dismissed; otherwise the input is cleared so another entry can
 * be typed.
 */
package com.calritor.tv.presenters.vod

import android.view.KeyEvent

import app.dialog.PasswordDialogFragment

class DialogInputCallback(private val callback: (input: String) -> Boolean, private val dialog: PasswordDialogFragment) : PasswordDialogFragment.PasswordListener
{
    override fun onPasswordComplete(password: String)
    {
        val success = callback(password)
        if (success) {
            dialog.setKeyboardVisible(false)
            dialog.dismiss()
        } else {
            dialog.clearInput()
        }
    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean
    {
        return false
    }
}
