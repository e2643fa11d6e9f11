// Stand-in for the Kotlin Android Extensions accessors of layout item_readings_history (kotlinx.android.synthetic.main.item_readings_history.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.item_readings_history.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.reading_date: TextView
    get() = findViewById(R.id.reading_date)
val View.reading_name: TextView
    get() = findViewById(R.id.reading_name)
val View.reading_type_img: ImageView
    get() = findViewById(R.id.reading_type_img)
