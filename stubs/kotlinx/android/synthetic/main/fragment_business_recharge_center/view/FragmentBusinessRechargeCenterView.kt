// Stand-in for the kotlin-android-extensions accessors of layout fragment_business_recharge_center (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.fragment_business_recharge_center.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.common.view.BetterRecyclerView

val View.businessRecycleRightsAndInterests: RecyclerView get() = findViewById(R.id.businessRecycleRightsAndInterests)
val View.iv_wechat: ImageView get() = findViewById(R.id.iv_wechat)
val View.iv_xieyi: ImageView get() = findViewById(R.id.iv_xieyi)
val View.iv_zhifubao: ImageView get() = findViewById(R.id.iv_zhifubao)
val View.ll_wechat: LinearLayout get() = findViewById(R.id.ll_wechat)
val View.ll_zhifubao: LinearLayout get() = findViewById(R.id.ll_zhifubao)
val View.recycle_business_vip_message: BetterRecyclerView get() = findViewById(R.id.recycle_business_vip_message)
val View.tv_tip1: TextView get() = findViewById(R.id.tv_tip1)
val View.tv_user_protocol: TextView get() = findViewById(R.id.tv_user_protocol)
val View.tv_user_protocol2: TextView get() = findViewById(R.id.tv_user_protocol2)
val View.tv_user_protocol3: TextView get() = findViewById(R.id.tv_user_protocol3)
