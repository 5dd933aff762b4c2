package app.databinding

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** View binding of layout stalker_password_dialog (written by hand, as the generated one would be). */
class PasswordDialogBinding(
    val root: LinearLayout,
    val etPwd1: TextView,
    val etPwd2: TextView,
    val etPwd3: TextView,
    val etPwd4: TextView,
    val etPwd5: TextView,
    val etPwd6: TextView,
    val etPwdReal: EditText,
    val pswTitle: TextView
)
