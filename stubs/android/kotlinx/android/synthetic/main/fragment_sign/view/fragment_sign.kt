// Stand-in for the Kotlin Android Extensions accessors of layout fragment_sign (kotlinx.android.synthetic.main.fragment_sign.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.fragment_sign.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.dordator.sanctuaryandroid.R

val View.button_fb_login: TextView
    get() = findViewById(R.id.button_fb_login)
val View.button_forgot_password: View
    get() = findViewById(R.id.button_forgot_password)
val View.button_get_started: TextView
    get() = findViewById(R.id.button_get_started)
val View.email_edit_text: EditText
    get() = findViewById(R.id.email_edit_text)
val View.email_layout: TextInputLayout
    get() = findViewById(R.id.email_layout)
val View.password_edit_text: EditText
    get() = findViewById(R.id.password_edit_text)
val View.password_layout: TextInputLayout
    get() = findViewById(R.id.password_layout)
val View.privacy_policy: TextView
    get() = findViewById(R.id.privacy_policy)
