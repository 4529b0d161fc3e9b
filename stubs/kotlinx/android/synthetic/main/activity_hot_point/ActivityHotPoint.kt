// Stand-in for the kotlin-android-extensions accessors of layout activity_hot_point (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_hot_point

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.bar_title: TextView get() = findViewById(R.id.bar_title)
val Activity.recycle_hotpoint: RecyclerView get() = findViewById(R.id.recycle_hotpoint)
val Activity.smartRefresh: SmartRefreshLayout get() = findViewById(R.id.smartRefresh)
