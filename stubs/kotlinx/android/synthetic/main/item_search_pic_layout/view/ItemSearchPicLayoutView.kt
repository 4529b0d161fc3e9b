// Stand-in for the kotlin-android-extensions accessors of layout item_search_pic_layout (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.item_search_pic_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R

val View.img_show: ImageView get() = findViewById(R.id.img_show)
val View.image_mark: ImageView get() = findViewById(R.id.image_mark)
val View.iv_fav: ImageView get() = findViewById(R.id.iv_fav)
val View.img_video: ImageView get() = findViewById(R.id.img_video)
val View.tv_search_remark: TextView get() = findViewById(R.id.tv_search_remark)
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
