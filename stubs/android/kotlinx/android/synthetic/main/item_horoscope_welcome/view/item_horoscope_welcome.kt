// Stand-in for the Kotlin Android Extensions accessors of layout item_horoscope_welcome (kotlinx.android.synthetic.main.item_horoscope_welcome.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.item_horoscope_welcome.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordator.sanctuaryandroid.R

val View.welcome_date: TextView
    get() = findViewById(R.id.welcome_date)
val View.welcome_greetings: TextView
    get() = findViewById(R.id.welcome_greetings)
val View.welcome_subtitle: TextView
    get() = findViewById(R.id.welcome_subtitle)
val View.welcome_sundisk_image: ImageView
    get() = findViewById(R.id.welcome_sundisk_image)
val View.welcome_user_image: ImageView
    get() = findViewById(R.id.welcome_user_image)
