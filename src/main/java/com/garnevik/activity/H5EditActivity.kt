/*
 * Shows the page-turn, auto-play, loop and page-number options as a full-width panel anchored to
 * the bottom of the window. The user's choices are handed back to the caller as a result. The four
 * public fields are filled from intent extras by the generated ARouter injector in this package,
 * and initView copies them into choose_view. Publishing reads the current state back out of
 * choose_view into an Intent, sets RESULT_OK and finishes. onActivityResult fills et_view with a
 * title and content only when a result comes back for GO_TO_PUBLISH.
 */
package com.garnevik.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_h5_edit.*

class H5EditActivity : BaseActivity() {
    companion object {
        /**
         * Binary literal equal to 101; onActivityResult acts only on results whose request code
         * matches it.
         */
        const val GO_TO_PUBLISH = 0b1100101
    }


    // Expected to hold an integer as text; null or empty falls back to page 1, and non-numeric
    // text makes toInt throw NumberFormatException in initView.
    @JvmField
    var pageType: String? = "";
    @JvmField
    var isPageNum: Boolean = false
    @JvmField
    var isAuto: Boolean = false
    @JvmField
    var isLoop: Boolean = false

    override fun getLayoutId() = R.layout.activity_h5_edit
    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white), true)
        iv_back.setOnClickListener {
            finish()
        }
        setDialogBottom()
        // TextUtils.isEmpty is true for both null and "", so the !! in the else branch never sees
        // null.
        if (TextUtils.isEmpty(pageType)) {
            choose_view.setPage(1)
        } else {
            choose_view.setPage(pageType!!.toInt())
        }
        choose_view.setShowPage(isPageNum)
        choose_view.setAutoPaly(isAuto)
        choose_view.seCirPaly(isLoop)
    }

    // Makes the window match its parent's width, wrap its height and sit at the bottom, and lets a
    // touch outside it finish the activity.
    protected fun setDialogBottom() {
        //设置对话框尺寸
        //获取当前窗口的一些属性
        val lp = window.attributes
        //宽满屏
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //对齐方式
        window.setGravity(Gravity.BOTTOM)
        //设置窗口的属性
        window.attributes = lp
        //是否点击外侧取消弹出框
        setFinishOnTouchOutside(true)
    }

    override fun initData() {
        tv_share.setOnClickListener {

        }
        tv_pre.setOnClickListener {
            finish()
        }
        // Puts the extras under the same four keys the injector reads, with pageType as the string
        // form of getOnePos(); for example a position of 2 is sent as "2".
        tv_publish.setOnClickListener {
            var intent = Intent();
            intent.putExtra("pageType", choose_view.getOnePos().toString())//翻页方式
            intent.putExtra("isAuto", choose_view.isAutoPaly())//是否自动播放
            intent.putExtra("isLoop", choose_view.isCirPaly())//是否循环播放
            intent.putExtra("isPageNum", choose_view.isShowPage())//是否显示页码
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and the request code must match; a null data intent is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == GO_TO_PUBLISH) {
            data?.let {
                et_view.setTitle(it.getStringExtra("title"))
                et_view.setContent(it.getStringExtra("content"))
            }
        }
    }
}
