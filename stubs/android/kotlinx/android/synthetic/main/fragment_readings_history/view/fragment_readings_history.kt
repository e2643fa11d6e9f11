// Stand-in for the Kotlin Android Extensions accessors of layout fragment_readings_history (kotlinx.android.synthetic.main.fragment_readings_history.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.fragment_readings_history.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dordator.sanctuaryandroid.R

val View.recycler_history: RecyclerView
    get() = findViewById(R.id.recycler_history)
