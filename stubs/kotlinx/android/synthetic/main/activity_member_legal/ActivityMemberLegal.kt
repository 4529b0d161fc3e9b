// Stand-in for the kotlin-android-extensions accessors of layout activity_member_legal (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_member_legal

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garnevik.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.legal_recycle: RecyclerView get() = findViewById(R.id.legal_recycle)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
