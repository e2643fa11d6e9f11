// Stand-in for the Kotlin Android Extensions accessors of layout view_profile_section_title (kotlinx.android.synthetic.main.view_profile_section_title.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.view_profile_section_title.view

import android.view.View
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.edit_button: TextView
    get() = findViewById(R.id.edit_button)
val View.section_title: TextView
    get() = findViewById(R.id.section_title)
