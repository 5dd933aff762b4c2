package com.calritor.tv.presenters.live

import android.view.KeyEvent
import app.dialog.PasswordDialogFragment

/**
 * Hands a completed PIN to [check]: an accepted PIN closes the dialog, a refused one clears the
 * entry for another try. With no check the dialog just closes.
 */
class PasswordInputCallback(
    private val check: ((String) -> Boolean)?,
    private val dialog: PasswordDialogFragment
) : PasswordDialogFragment.PasswordListener {
    override fun onPasswordComplete(password: String) {
        if (check?.invoke(password) != false) {
            dialog.setKeyboardVisible(false)
            dialog.dismiss()
        } else {
            dialog.clearInput()
        }
    }

    override fun onCancel() {}

    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean = false
}
