// Stand-in for the Kotlin Android Extensions accessors of layout fragment_return_to_reading (kotlinx.android.synthetic.main.fragment_return_to_reading.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.fragment_return_to_reading.view

import android.view.View
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.close_btn: View
    get() = findViewById(R.id.close_btn)
val View.continue_btn: TextView
    get() = findViewById(R.id.continue_btn)
val View.leave_btn: TextView
    get() = findViewById(R.id.leave_btn)
val View.text: TextView
    get() = findViewById(R.id.text)
val View.title: TextView
    get() = findViewById(R.id.title)
