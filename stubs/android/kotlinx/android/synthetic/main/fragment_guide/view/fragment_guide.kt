// Stand-in for the Kotlin Android Extensions accessors of layout fragment_guide (kotlinx.android.synthetic.main.fragment_guide.view):
// its views looked up by id in a View.
package kotlinx.android.synthetic.main.fragment_guide.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dordator.sanctuaryandroid.R

val View.recycler_guide: RecyclerView
    get() = findViewById(R.id.recycler_guide)
