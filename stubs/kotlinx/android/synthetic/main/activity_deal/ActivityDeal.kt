// Stand-in for the kotlin-android-extensions accessors of layout activity_deal (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_deal

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garnevik.R

val Activity.tv_version: TextView get() = findViewById(R.id.tv_version)
val Activity.iv_return: ImageView get() = findViewById(R.id.iv_return)
val Activity.rl_one: RelativeLayout get() = findViewById(R.id.rl_one)
val Activity.rl_two: RelativeLayout get() = findViewById(R.id.rl_two)
val Activity.rl_three: RelativeLayout get() = findViewById(R.id.rl_three)
val Activity.rl_photo: RelativeLayout get() = findViewById(R.id.rl_photo)
