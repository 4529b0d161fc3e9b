// Stand-in for the kotlin-android-extensions accessors of layout activity_ticket_list (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_ticket_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.h5.javascript.TitleBar

val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
