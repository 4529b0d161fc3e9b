// Stand-in for the kotlin-android-extensions accessors of layout activity_get_ticket (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_get_ticket

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R

val Activity.iv_return: ImageView get() = findViewById(R.id.iv_return)
val Activity.tv_get: TextView get() = findViewById(R.id.tv_get)
val Activity.et: EditText get() = findViewById(R.id.et)
val Activity.tv_hint: TextView get() = findViewById(R.id.tv_hint)
