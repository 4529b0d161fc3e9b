// Stand-in for the kotlin-android-extensions accessors of layout item_tab_top_item_layout (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.item_tab_top_item_layout.view

import android.view.View
import android.widget.TextView
import com.garnevik.R

val View.tab_content: TextView get() = findViewById(R.id.tab_content)
