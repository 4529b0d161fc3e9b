// Stand-in for the kotlin-android-extensions accessors of layout activity_recharge_center_new (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_recharge_center_new

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.img_user: ImageView get() = findViewById(R.id.img_user)
val Activity.img_wechat: ImageView get() = findViewById(R.id.img_wechat)
val Activity.img_alipay: ImageView get() = findViewById(R.id.img_alipay)
val Activity.iv_xieyi: ImageView get() = findViewById(R.id.iv_xieyi)
val Activity.recycle_vip_message: RecyclerView get() = findViewById(R.id.recycle_vip_message)
val Activity.recycleRightsAndInterests: RecyclerView get() = findViewById(R.id.recycleRightsAndInterests)
val Activity.rl_wx_pay: RelativeLayout get() = findViewById(R.id.rl_wx_pay)
val Activity.rl_ali_pay: RelativeLayout get() = findViewById(R.id.rl_ali_pay)
val Activity.tv_money_count: TextView get() = findViewById(R.id.tv_money_count)
val Activity.tv_to_pay: TextView get() = findViewById(R.id.tv_to_pay)
val Activity.tv_user_id: TextView get() = findViewById(R.id.tv_user_id)
val Activity.tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
val Activity.tv_user_protocol: TextView get() = findViewById(R.id.tv_user_protocol)
val Activity.tv_user_protocol_privacy: TextView get() = findViewById(R.id.tv_user_protocol_privacy)
val Activity.tv_vip_tip: TextView get() = findViewById(R.id.tv_vip_tip)
val Activity.tv_youhui: TextView get() = findViewById(R.id.tv_youhui)
