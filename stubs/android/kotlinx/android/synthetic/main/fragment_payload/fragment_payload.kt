// Stand-in for the Kotlin Android Extensions accessors of layout fragment_payload (kotlinx.android.synthetic.main.fragment_payload):
// its views looked up by id in a Fragment's view.
package kotlinx.android.synthetic.main.fragment_payload

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordator.sanctuaryandroid.views.PayloadButtons
import com.dordator.sanctuaryandroid.R

val Fragment.button_action_payload: PayloadButtons
    get() = requireView().findViewById(R.id.button_action_payload)
val Fragment.cl_content: ViewGroup
    get() = requireView().findViewById(R.id.cl_content)
val Fragment.recycler_payload: RecyclerView
    get() = requireView().findViewById(R.id.recycler_payload)
