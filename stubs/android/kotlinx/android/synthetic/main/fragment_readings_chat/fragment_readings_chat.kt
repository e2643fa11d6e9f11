// Stand-in for the Kotlin Android Extensions accessors of layout fragment_readings_chat (kotlinx.android.synthetic.main.fragment_readings_chat):
// its views looked up by id in a Fragment's view.
package kotlinx.android.synthetic.main.fragment_readings_chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordator.sanctuaryandroid.R

/**
 * Each access calls findViewById again and throws IllegalStateException when the fragment has no
 * view; the accessors that Kotlin Android Extensions generates cache each view per fragment.
 */
val Fragment.complete_reading: View
    get() = requireView().findViewById(R.id.complete_reading)
val Fragment.continue_reading: TextView
    get() = requireView().findViewById(R.id.continue_reading)
val Fragment.message_edit_text: EditText
    get() = requireView().findViewById(R.id.message_edit_text)
val Fragment.recycler_messages: RecyclerView
    get() = requireView().findViewById(R.id.recycler_messages)
val Fragment.resume_dialog: View
    get() = requireView().findViewById(R.id.resume_dialog)
val Fragment.resume_text: TextView
    get() = requireView().findViewById(R.id.resume_text)
val Fragment.send_btn: View
    get() = requireView().findViewById(R.id.send_btn)
val Fragment.send_message_layout: View
    get() = requireView().findViewById(R.id.send_message_layout)
