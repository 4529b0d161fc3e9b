// Stand-in for the kotlin-android-extensions accessors of layout item_classifcation_layout (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.item_classifcation_layout.view

import android.view.View
import android.widget.TextView
import com.garnevik.R

val View.tv_classification: TextView get() = findViewById(R.id.tv_classification)
