// Stand-in for the kotlin-android-extensions accessors of layout activity_choose_like (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_choose_like

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R

val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Activity.iv_like_bg: ImageView get() = findViewById(R.id.iv_like_bg)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_no: TextView get() = findViewById(R.id.tv_no)
val Activity.tv_yes: TextView get() = findViewById(R.id.tv_yes)
