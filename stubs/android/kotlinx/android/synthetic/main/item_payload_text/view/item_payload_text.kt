// Stand-in for the Kotlin Android Extensions accessors of layout item_payload_text (kotlinx.android.synthetic.main.item_payload_text.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.item_payload_text.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordator.sanctuaryandroid.R

val View.cl_root: ConstraintLayout
    get() = findViewById(R.id.cl_root)
val View.dot_progress_bar: View
    get() = findViewById(R.id.dot_progress_bar)
val View.image_author: ImageView
    get() = findViewById(R.id.image_author)
val View.ll_content: ViewGroup
    get() = findViewById(R.id.ll_content)
val View.space: View
    get() = findViewById(R.id.space)
val View.text_payload: TextView
    get() = findViewById(R.id.text_payload)
