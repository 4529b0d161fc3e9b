/*
 * Binds one feed row to the SocialMarking inside a LocalCollectData item, showing a category icon,
 * title, formatted time, text and a picture whose view is sized to fit a 185dp box while keeping
 * its aspect ratio. Tapping the category icon opens HotPointActivity for that category. Tapping
 * share records an event and checks the stored login flag. It then asks the server whether a phone
 * number is bound, and only then copies the text, shows a reused PictureShareDialog and reports
 * the share. setData must have set content before any click, because every click path reads it.
 */
package com.garnevik.activity.holder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.ThridBindActivity
import com.garnevik.activity.HotPointActivity
import com.garnevik.bean.UserShareBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.dialog.PictureShareDialog
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.PhoneBean
import com.garnevik.common.entity.WechatBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.LocalCollectData
import com.garnevik.common.newNetWork.bean.SocialMarking
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.GlideUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SpUtil
import com.garnevik.netApi.ApiNewMethods

import java.util.HashMap

class SolutionContentHolder(activity: BaseActivity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {
    /**
     * Kept for image loading, dp-to-pixel conversion and starting activities.
     */
    val mactivity: BaseActivity
    lateinit var iv_img: ImageView
    lateinit var tv_name: TextView
    lateinit var tv_time: TextView
    lateinit var expandable_text: TextView
    lateinit var iv_img2: ImageView
    lateinit var iv_share: ImageView
    /**
     * Assigned in setData; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var content: SocialMarking
    /**
     * Created on the first share and reused afterwards, with its data replaced each time.
     */
    private var dialog: PictureShareDialog? = null


    /**
     * Looks up the row's views once and routes all three image clicks to onClick.
     */
    init {
        mactivity = activity
        iv_img = itemView.findViewById(R.id.iv_img)
        tv_name = itemView.findViewById(R.id.tv_name)
        tv_time = itemView.findViewById(R.id.tv_time)
        expandable_text = itemView.findViewById(R.id.expandable_text)
        iv_img2 = itemView.findViewById(R.id.iv_img2)
        iv_share = itemView.findViewById(R.id.iv_share)
        iv_img.setOnClickListener(this)
        iv_img2.setOnClickListener(this)
        iv_share.setOnClickListener(this)
    }

    override fun setData(t: Any?) {
        super.setData(t)
        // The cast is outside the try, so a null or a different item type throws here rather than
        // being swallowed.
        val bean = t as LocalCollectData
        try {
            // Any exception while binding is caught silently, which can leave some views showing
            // the previous row's values.
            content = bean.content
            showUI(content)
        } catch (e: Exception) {
        }
    }


    private fun showUI(bean: SocialMarking) {
        GlideUtils.showRoundImage(mactivity, bean.typeImg, iv_img)
        tv_name.text = bean.title
        tv_time.text = DateUtils.getTimeFromLong(bean.createTimeStamp)
        expandable_text.text = bean.content

        try {
            if (bean.widthA > bean.heightA) {

            } else {

            }
        } catch (e: Exception) {
        }
        // With a missing dimension the picture gets a fixed 185x185dp box, which also keeps the
        // divisions below from dividing by zero.
        if (bean.heightA == 0 || bean.widthA == 0) {
            val params: ViewGroup.LayoutParams = iv_img2.layoutParams
            params.width = ScreenUtils.dip2px(mactivity, 185f)
            params.height = ScreenUtils.dip2px(mactivity, 185f)
            iv_img2.layoutParams = params

        } else {
            val params: ViewGroup.LayoutParams = iv_img2.layoutParams
            // Landscape: the width takes the full box and the height is scaled. For example, with
            // a box of 555px and a 400x200 image, the height is 555*200/400 = 277px.
            if (bean.heightA < bean.widthA) {
                params.height =
                    ((ScreenUtils.dip2px(mactivity, 185f) * bean.heightA).toFloat() / bean.widthA).toInt()
                params.width = ScreenUtils.dip2px(
                        mactivity,
                        185f
                )
            } else {
                // Portrait or square: the height takes the full box and the width is scaled by the
                // same ratio.
                params.width =
                    ((ScreenUtils.dip2px(mactivity, 185f) * bean.widthA).toFloat() / bean.heightA).toInt()
                params.height = ScreenUtils.dip2px(
                        mactivity,
                        185f
                )
            }
            // Assigning the params back is what makes the view pick up the new size.
            iv_img2.layoutParams = params
        }




        // The string concatenation hands Glide a String, with corner radius 10.
        GlideUtils.showCenterCropRadiusImage(
                mactivity,
                "" + bean.address,
                iv_img2, 10)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_img -> {
                //点击分类
                BuryUtils.getInstance(mactivity)
                        .setBury("2328")
                val intent = Intent()
                if (mactivity != null) {
                    intent.setClass(mactivity, HotPointActivity::class.java)
                }
                // The backticks are needed because class is a Kotlin keyword.
                intent.putExtra(HotPointActivity.CLASSID, content.`class`)
                intent.putExtra(HotPointActivity.CLASSID_NAME, content.title)
                intent.putExtra(HotPointActivity.CLASSID_ADDRESS, content.typeImg)
                activity.startActivity(intent)
            }

            R.id.iv_img2 -> {

            }

            R.id.iv_share -> {
                val hashMap = HashMap<String, String>()
                hashMap["s0"] = "1"
                // The share event is recorded before the login check, so it counts taps, not
                // completed shares.
                BuryUtils.getInstance(mactivity).setOtherBury("2372", hashMap)

                JudgeShareFun()

            }
        }
    }

    /**
     * 是否可以分享
     */
    private fun JudgeShareFun() {
        //检测登录状态
        if (!SpUtil.getLoginStat(mactivity)) {
            // A logged-out user is sent to login and the share stops here, so the user has to tap
            // share again afterwards.
            val intent = Intent(mactivity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            mactivity.startActivity(intent)
            return
        }
        val apiNewMethods = ApiNewMethods.instance
        // Unlike the share report below, this observer gets null rather than the activity's
        // disposables.
        apiNewMethods.getBindPhoneInfo(object : BaseNewObserver<PhoneBean>(null) {
            override fun doOnNext(t: PhoneBean) {
                if (t.isBind) { //绑定了手机号
                    showShareDialog()
                } else {//没有绑定

                    showBindPhone()
                }
            }

            // Errors are ignored, so a failed check leaves the user with no feedback.
            override fun doOnError(e: Throwable) {}
        })
    }

    private fun showBindPhone() {
        // The callback opens ThridBindActivity with the saved user info and the flags that
        // activity reads.
        ShowDialog.showBindPhoneDialog(mactivity,
            "请绑定手机号",
            "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
            "去绑定",
            "知道了") { _ ->
                val bean = App.getApp().infoSave
                val intent = Intent(mactivity, ThridBindActivity::class.java)
                intent.putExtra("bean", bean)
                intent.putExtra("isFinish", false)
                intent.putExtra("isMain", true)
                intent.putExtra("downLimit", false)
                intent.putExtra("isBind", true)
                mactivity.startActivity(intent)
            }
    }



    private fun showShareDialog() {
        // The text is copied before the dialog opens, so it is already on the clipboard when the
        // user picks a target.
        val manager = mactivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", content.content)
        manager.setPrimaryClip(clipData)
        val bean = WechatBean(content.id.toString(), content.address)
        // The dialog is built once, and setData below replaces its contents so a reused dialog
        // shows the current row.
        if (dialog == null) {
            dialog = PictureShareDialog(mactivity, bean)
        }
        dialog!!.setData(bean,content.content,content.widthA,content.heightA)
        // The check avoids calling show on a dialog that is already visible.
        if(!dialog!!.isShowing){
            dialog!!.show()

        }
        val instance = ApiNewMethods.instance
        val user = content.id.toString()
        // The share is reported as soon as the dialog opens, whatever the user does in it; a
        // success is only logged.
        instance.requsetNetUserShare(user,
            object : BaseNewObserver<UserShareBean>(mactivity.mDisposables) {
                override fun doOnNext(bean: UserShareBean) {
                    Log.e("tian", "分享接口成功:${content.id}")
                }

                override fun doOnError(e: Throwable) {
                }
            })
    }

}
