// Stand-in for the Kotlin Android Extensions accessors of layout item_payload_image (kotlinx.android.synthetic.main.item_payload_image.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.item_payload_image.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordator.sanctuaryandroid.R

val View.author_on_image_item: ImageView
    get() = findViewById(R.id.author_on_image_item)
val View.cl_root_image_item: ConstraintLayout
    get() = findViewById(R.id.cl_root_image_item)
val View.dot_progress_bar_on_image_item: View
    get() = findViewById(R.id.dot_progress_bar_on_image_item)
val View.image_payload: ImageView
    get() = findViewById(R.id.image_payload)
val View.ll_content_image_item: ViewGroup
    get() = findViewById(R.id.ll_content_image_item)
val View.progress_bar: View
    get() = findViewById(R.id.progress_bar)
val View.rl_content: View
    get() = findViewById(R.id.rl_content)
