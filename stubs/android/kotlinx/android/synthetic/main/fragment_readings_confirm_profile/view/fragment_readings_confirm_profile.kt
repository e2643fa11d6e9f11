// Stand-in for the Kotlin Android Extensions accessors of layout fragment_readings_confirm_profile (kotlinx.android.synthetic.main.fragment_readings_confirm_profile.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.fragment_readings_confirm_profile.view

import android.view.View
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.edit_btn: View
    get() = findViewById(R.id.edit_btn)
val View.start_the_reading_btn: TextView
    get() = findViewById(R.id.start_the_reading_btn)
val View.step_title: TextView
    get() = findViewById(R.id.step_title)
