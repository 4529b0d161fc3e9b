// Stand-in for the kotlin-android-extensions accessors of layout item_recruitmentinvitation_layout (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.item_recruitmentinvitation_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.view.RoundeImageView

val View.img_show: RoundeImageView get() = findViewById(R.id.img_show)
val View.img_mark: ImageView get() = findViewById(R.id.img_mark)
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
val View.tv_recruitment_remark: TextView get() = findViewById(R.id.tv_recruitment_remark)
