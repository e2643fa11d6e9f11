// Stand-in for the Kotlin Android Extensions accessors of layout fragment_we_are_closed (kotlinx.android.synthetic.main.fragment_we_are_closed.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.fragment_we_are_closed.view

import android.view.View
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.close_btn: View
    get() = findViewById(R.id.close_btn)
val View.closed_bottom_text: TextView
    get() = findViewById(R.id.closed_bottom_text)
val View.closed_description: TextView
    get() = findViewById(R.id.closed_description)
val View.closed_title: TextView
    get() = findViewById(R.id.closed_title)
val View.closed_when: TextView
    get() = findViewById(R.id.closed_when)
