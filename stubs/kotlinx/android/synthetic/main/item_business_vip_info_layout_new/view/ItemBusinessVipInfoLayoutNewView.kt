// Stand-in for the kotlin-android-extensions accessors of layout item_business_vip_info_layout_new (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.item_business_vip_info_layout_new.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnevik.R

val View.rel_vip_select: ConstraintLayout get() = findViewById(R.id.rel_vip_select)
val View.tv_activity: TextView get() = findViewById(R.id.tv_activity)
val View.tv_time: TextView get() = findViewById(R.id.tv_time)
val View.tv_vip_price_unit: TextView get() = findViewById(R.id.tv_vip_price_unit)
val View.tv_vip_price: TextView get() = findViewById(R.id.tv_vip_price)
val View.tv_vip_price_unit_time: TextView get() = findViewById(R.id.tv_vip_price_unit_time)
val View.tv_vip_old_price: TextView get() = findViewById(R.id.tv_vip_old_price)
val View.tv_count: TextView get() = findViewById(R.id.tv_count)
val View.tv_count2: TextView get() = findViewById(R.id.tv_count2)
val View.several_downloads_account_number: TextView get() = findViewById(R.id.several_downloads_account_number)
val View.tv_hint_baoyue: TextView get() = findViewById(R.id.tv_hint_baoyue)
