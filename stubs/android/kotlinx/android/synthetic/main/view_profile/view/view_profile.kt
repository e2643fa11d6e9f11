// Stand-in for the Kotlin Android Extensions accessors of layout view_profile (kotlinx.android.synthetic.main.view_profile.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.view_profile.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.section_content: EditText
    get() = findViewById(R.id.section_content)
val View.section_image: ImageView
    get() = findViewById(R.id.section_image)
val View.section_title: TextView
    get() = findViewById(R.id.section_title)
