// Stand-in for the kotlin-android-extensions accessors of layout activity_h5_browse_data (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_h5_browse_data

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.bar_title: TextView get() = findViewById(R.id.bar_title)
val Activity.tv_content_browse: TextView get() = findViewById(R.id.tv_content_browse)
val Activity.tv_content_browse_all: TextView get() = findViewById(R.id.tv_content_browse_all)
val Activity.tv_content_browse_today: TextView get() = findViewById(R.id.tv_content_browse_today)
val Activity.tv_content_form_today: TextView get() = findViewById(R.id.tv_content_form_today)
val Activity.tv_content_forward_today: TextView get() = findViewById(R.id.tv_content_forward_today)
val Activity.tv_content_browse_all_type: TextView get() = findViewById(R.id.tv_content_browse_all_type)
val Activity.tv_content_form_all: TextView get() = findViewById(R.id.tv_content_form_all)
val Activity.tv_content_forward_all: TextView get() = findViewById(R.id.tv_content_forward_all)
