// Stand-in for the kotlin-android-extensions accessors of layout activity_recommend_classification (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_recommend_classification

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.bar_title: TextView get() = findViewById(R.id.bar_title)
val Activity.recycle_class: RecyclerView get() = findViewById(R.id.recycle_class)
val Activity.recycle_class_content: RecyclerView get() = findViewById(R.id.recycle_class_content)
val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
