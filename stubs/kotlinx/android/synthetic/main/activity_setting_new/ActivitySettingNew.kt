// Stand-in for the kotlin-android-extensions accessors of layout activity_setting_new (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.activity_setting_new

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.garnevik.R

val Activity.ll_settting: LinearLayout get() = findViewById(R.id.ll_settting)
val Activity.iv_return: ImageView get() = findViewById(R.id.iv_return)
val Activity.tv_huncun_num: TextView get() = findViewById(R.id.tv_huncun_num)
val Activity.rl_notif: RelativeLayout get() = findViewById(R.id.rl_notif)
val Activity.rl_ticket: RelativeLayout get() = findViewById(R.id.rl_ticket)
val Activity.rl_deal: RelativeLayout get() = findViewById(R.id.rl_deal)
val Activity.rl_clear: RelativeLayout get() = findViewById(R.id.rl_clear)
val Activity.rl_user_setting: RelativeLayout get() = findViewById(R.id.rl_user_setting)
val Activity.rl_os_set: RelativeLayout get() = findViewById(R.id.rl_os_set)
val Activity.tv_changge_zhanghao: TextView get() = findViewById(R.id.tv_changge_zhanghao)
val Activity.tv_exit: TextView get() = findViewById(R.id.tv_exit)
