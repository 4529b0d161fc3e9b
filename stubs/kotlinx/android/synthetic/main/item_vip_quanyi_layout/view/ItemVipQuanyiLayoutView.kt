// Stand-in for the kotlin-android-extensions accessors of layout item_vip_quanyi_layout (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.item_vip_quanyi_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R

val View.iv_quanyi: ImageView get() = findViewById(R.id.iv_quanyi)
val View.tv_vip_info: TextView get() = findViewById(R.id.tv_vip_info)
val View.tv_vip_info_next: TextView get() = findViewById(R.id.tv_vip_info_next)
