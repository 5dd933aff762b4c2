/*
 * Confirming dismisses the dialog and finishes activities through App, while cancelling submits
 * the typed code for activation and shows the main progress view.
 */
package app.main.listeners

import android.view.View
import app.dialog.ActiveCodeDialog
import com.calritor.tv.MainActivity
import com.calritor.tv.room.di.androidinjector.App
import kotlinx.coroutines.launch

class PasswordDialogListener(val activity: MainActivity):ActiveCodeDialog.ActiveCodeListener{
    override fun onConfirm(dialog: ActiveCodeDialog) {
        dialog.dismiss()
        (activity.application as App).finishAllActivities()
    }

    override fun onCancel(dialog: ActiveCodeDialog) {
        val code = dialog.codeInput?.text?.toString()
        // A null or empty code, or one of six characters or fewer, keeps the dialog open; a
        // seven-character code passes.
        if(code.isNullOrEmpty() || code.length <= 6) return
        dialog.dismiss()
        val repository = activity.settingViewModel.repository
        // The repository's own scope runs activeCode, so this callback returns without waiting.
        repository.scope.launch { repository.activeCode(code) }
        activity.mainProgressView.visibility = View.VISIBLE
    }
}
