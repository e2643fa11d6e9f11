// Stand-in for the Kotlin Android Extensions accessors of layout item_guide (kotlinx.android.synthetic.main.item_guide.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.item_guide.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.image_guide: ImageView
    get() = findViewById(R.id.image_guide)
val View.text_guide: TextView
    get() = findViewById(R.id.text_guide)
