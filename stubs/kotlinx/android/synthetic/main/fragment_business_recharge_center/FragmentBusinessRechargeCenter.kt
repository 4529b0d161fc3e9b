// Stand-in for the kotlin-android-extensions accessors of layout fragment_business_recharge_center (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.fragment_business_recharge_center

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.common.view.BetterRecyclerView

val Fragment.ll_wechat: LinearLayout get() = view!!.findViewById(R.id.ll_wechat)
val Fragment.ll_zhifubao: LinearLayout get() = view!!.findViewById(R.id.ll_zhifubao)
val Fragment.pbbbbb: TextView get() = view!!.findViewById(R.id.pbbbbb)
val Fragment.iv_xieyi: ImageView get() = view!!.findViewById(R.id.iv_xieyi)
val Fragment.tv_pay: TextView get() = view!!.findViewById(R.id.tv_pay)
val Fragment.recycle_business_vip_message: BetterRecyclerView get() = view!!.findViewById(R.id.recycle_business_vip_message)
val Fragment.businessRecycleRightsAndInterests: RecyclerView get() = view!!.findViewById(R.id.businessRecycleRightsAndInterests)
