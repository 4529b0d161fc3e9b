// Stand-in for the kotlin-android-extensions accessors of layout activity_chat (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_chat

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.garnevik.R
import com.garnevik.h5.javascript.TitleBar

val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.tv_phone1: TextView get() = findViewById(R.id.tv_phone1)
val Activity.tv_chat: TextView get() = findViewById(R.id.tv_chat)
val Activity.ll_id: LinearLayout get() = findViewById(R.id.ll_id)
val Activity.tv_id: TextView get() = findViewById(R.id.tv_id)
