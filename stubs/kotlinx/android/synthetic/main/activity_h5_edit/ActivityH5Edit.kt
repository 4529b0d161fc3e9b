// Stand-in for the kotlin-android-extensions accessors of layout activity_h5_edit (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_h5_edit

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.view.H5ChooseView
import com.garnevik.common.view.H5EditView

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_share: TextView get() = findViewById(R.id.tv_share)
val Activity.tv_pre: TextView get() = findViewById(R.id.tv_pre)
val Activity.tv_publish: TextView get() = findViewById(R.id.tv_publish)
val Activity.et_view: H5EditView get() = findViewById(R.id.et_view)
val Activity.choose_view: H5ChooseView get() = findViewById(R.id.choose_view)
