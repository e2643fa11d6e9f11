// Stand-in for the Kotlin Android Extensions accessors of layout view_profile_button (kotlinx.android.synthetic.main.view_profile_button.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.view_profile_button.view

import android.view.View
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.button_content: View
    get() = findViewById(R.id.button_content)
val View.button_image: View
    get() = findViewById(R.id.button_image)
val View.button_right_title: TextView
    get() = findViewById(R.id.button_right_title)
val View.button_title: TextView
    get() = findViewById(R.id.button_title)
