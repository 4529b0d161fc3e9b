// Stand-in for the kotlin-android-extensions accessors of layout activity_popular_topics (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_popular_topics

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.bar_title: TextView get() = findViewById(R.id.bar_title)
val Activity.recycle_tab: RecyclerView get() = findViewById(R.id.recycle_tab)
val Activity.recycle_content: RecyclerView get() = findViewById(R.id.recycle_content)
