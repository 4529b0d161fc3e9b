// Stand-in for the kotlin-android-extensions accessors of layout activity_ban (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_ban

import android.app.Activity
import android.widget.TextView
import com.garnevik.R
import com.garnevik.h5.javascript.TitleBar

val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.tv: TextView get() = findViewById(R.id.tv)
