/*
 * Lets the user pick one liked item from a server list and save it. initData creates the adapter,
 * then getData fills it with the list and the incoming chooseId so the current choice can be
 * shown. Taps arrive through onItemClick, which overwrites chooseId. The save button sends
 * chooseId and, only on success, logs the choice, posts EVENT_PUSH_HOME_TOP on EventBus and
 * closes; the cancel button logs and closes without sending.
 */
package com.garnevik.activity

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.adapter.ChooseLikeAdapter
import com.garnevik.activity.eventbus.EVENT_PUSH_HOME_TOP
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.bean.UserLikeList
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_choose_like.*
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

@Route(path = "/view/group/ChooseLike")
class ChooseLikeActivity : BaseActivity(), OnclickCallBack {
    override fun getLayoutId() = R.layout.activity_choose_like

    lateinit var adapter: ChooseLikeAdapter
    @Autowired
    @JvmField
    var chooseId = "";

    override fun initView() {
        setStatusBarColor(Color.parseColor("#00012E"))

        this@ChooseLikeActivity.window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        val layoutManager = GridLayoutManager(this@ChooseLikeActivity,3)
        rv.layoutManager = layoutManager
        // The banner keeps a fixed aspect: full screen width, with 0.455 of that width as its
        // height, so a 1080 px wide screen gives 491.4, rounded to 491.
        val layoutParams = iv_like_bg.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(this@ChooseLikeActivity)
        layoutParams.height =
            (ScreenUtils.getScreenWidth(this@ChooseLikeActivity) * 0.455).roundToInt()
        iv_like_bg.layoutParams = layoutParams

    }

    override fun initData() {
        // The adapter must be assigned before getData, since the network callback writes into this
        // lateinit field.
        adapter = ChooseLikeAdapter(this, this)
        rv.adapter = adapter
        getData()
        iv_back.setOnClickListener {
            finish()
        }
        tv_no.setOnClickListener {
            val datasMap = HashMap<String, String>()
            datasMap["s0"] = "取消"
            BuryUtils.getInstance(this).setOtherBury("3872", datasMap)
            finish()
        }
        tv_yes.setOnClickListener {
            val datasMap = HashMap<String, String>()
            datasMap["s0"] = "保存"
            BuryUtils.getInstance(this).setOtherBury("3872", datasMap)
            sendChoose()

        }
    }

    fun getData() {
        ApiNewMethods.instance.userLikeList(object : BaseObserver<UserLikeList>(null) {
            override fun doOnNext(t: UserLikeList) {

                adapter.init(t.list, chooseId)

            }

            // Load failures are ignored, which leaves the grid empty.
            override fun doOnError(e: Throwable) {

            }
        })
    }

    override fun onItemClick(data: Any?) {
        // Only the string form of the latest tapped item is kept; nothing is sent until the save
        // button is pressed.
        chooseId = data.toString()
    }

    fun sendChoose() {
        ApiNewMethods.instance.sendLikeChoose(chooseId, object :
            BaseObserver<Any>(null) {
            override fun doOnNext(t: Any) {

                val datasMap = HashMap<String, String>()
                datasMap["s0"] = chooseId
                BuryUtils.getInstance(this@ChooseLikeActivity)
                    .setOtherBury("3873", datasMap)
                val msg = MyMessageEvent()
                msg.tag = EVENT_PUSH_HOME_TOP
                EventBus.getDefault().post(msg);
                finish()
            }

            // If saving fails, nothing is logged and the screen stays open, so the user can retry
            // or cancel.
            override fun doOnError(e: Throwable) {

            }
        })
    }

}
