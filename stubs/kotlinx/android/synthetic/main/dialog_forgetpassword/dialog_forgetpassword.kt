/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for layout
 * dialog_forgetpassword (the plugin is gone from Kotlin 1.8 on): each property finds the view of the same id.
 */
package kotlinx.android.synthetic.main.dialog_forgetpassword

import android.app.Dialog
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R

val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
val Dialog.tv_sendVerify: TextView get() = findViewById(R.id.tv_sendVerify)
val Dialog.cb_newPassword_eye: CompoundButton get() = findViewById(R.id.cb_newPassword_eye)
val Dialog.et_phone: EditText get() = findViewById(R.id.et_phone)
val Dialog.et_password: EditText get() = findViewById(R.id.et_password)
val Dialog.et_verify: EditText get() = findViewById(R.id.et_verify)
