// Stand-in for the Kotlin Android Extensions accessors of layout activity_content (kotlinx.android.synthetic.main.activity_content):
// its views looked up by id in an Activity.
package kotlinx.android.synthetic.main.activity_content

import android.app.Activity
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dordator.sanctuaryandroid.R

val Activity.bottom_navigation: BottomNavigationView
    get() = findViewById(R.id.bottom_navigation)
val Activity.toolbar_back: View
    get() = findViewById(R.id.toolbar_back)
val Activity.toolbar_close: View
    get() = findViewById(R.id.toolbar_close)
