// Stand-in for the kotlin-android-extensions accessors of layout activity_h5_form_data (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_h5_form_data

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.bar_title: TextView get() = findViewById(R.id.bar_title)
val Activity.edit_search: EditText get() = findViewById(R.id.edit_search)
val Activity.recycle_form: RecyclerView get() = findViewById(R.id.recycle_form)
