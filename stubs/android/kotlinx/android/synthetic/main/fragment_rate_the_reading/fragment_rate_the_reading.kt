// Stand-in for the Kotlin Android Extensions accessors of layout fragment_rate_the_reading (kotlinx.android.synthetic.main.fragment_rate_the_reading):
// its views looked up by id in a Fragment's view.
package kotlinx.android.synthetic.main.fragment_rate_the_reading

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dordator.sanctuaryandroid.R

val Fragment.continue_btn: View
    get() = requireView().findViewById(R.id.continue_btn)
val Fragment.rating: ViewGroup
    get() = requireView().findViewById(R.id.rating)
val Fragment.review_text: EditText
    get() = requireView().findViewById(R.id.review_text)
val Fragment.review_title: TextView
    get() = requireView().findViewById(R.id.review_title)
