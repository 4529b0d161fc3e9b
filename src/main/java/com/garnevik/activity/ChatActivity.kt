/*
 * Shows a contact screen that underlines and dials a phone number, opens a chat page through
 * H5UrlConfig, and shows the user's ID when one is known. The bean and vipTypeName fields are
 * filled from intent extras by the matching ARouter injector. initData then picks where the ID
 * comes from, preferring the logged-in App state over the passed bean. Analytics events are sent
 * when the view is set up and when the screen is destroyed.
 */
package com.garnevik.activity

import android.graphics.Paint
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.h5.H5UrlConfig
import kotlinx.android.synthetic.main.activity_chat.*

@Route(path = "/view/mine/chatActivity")
class ChatActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_chat

    @Autowired
    @JvmField
    var bean: LoginInfoSaveBean? = null

    @Autowired
    @JvmField
    var vipTypeName: String = ""


    override fun initView() {
        BuryUtils.getInstance(this).setBury("1573")
        val paint = tv_phone1.getPaint()

        paint.flags = (Paint.UNDERLINE_TEXT_FLAG)
    }

    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        title_bar.setTitle("联系客服")

        title_bar.setLeftIcon(getDrawable(R.drawable.back_icon))
        title_bar.setLeftIconClicklistener { finish() }
        tv_phone1.setOnClickListener { tel("000-00000000") }
        tv_chat.setOnClickListener {
            H5UrlConfig.goToChat(bean, vipTypeName, this)
        }
        // When logged in, App.app.infoSave must be non-null because of the !! below. Otherwise the
        // ID row and chat button appear only if a bean was passed, and keep their layout
        // visibility if not.
        if (App.app.loginStat) {

            Log.e("getLoginStat",App.app.loginStat.toString())
            ll_id.visibility = View.VISIBLE
            tv_id.text = "您的ID：" + App.app.infoSave!!.uniqueId
            tv_chat.visibility = View.VISIBLE

        }
        else{
            if (bean != null) {
                ll_id.visibility = View.VISIBLE
                tv_chat.visibility = View.VISIBLE
                tv_id.text = "您的ID：" + bean!!.uniqueId

            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        BuryUtils.getInstance(application).setBury("1578")

    }

}
