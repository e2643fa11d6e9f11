// Stand-in for the Kotlin Android Extensions accessors of layout fragment_start_the_reading (kotlinx.android.synthetic.main.fragment_start_the_reading.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.fragment_start_the_reading.view

import android.view.View
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.dismiss_btn: View
    get() = findViewById(R.id.dismiss_btn)
val View.minutes_text_view: TextView
    get() = findViewById(R.id.minutes_text_view)
val View.start_the_reading_btn: View
    get() = findViewById(R.id.start_the_reading_btn)
