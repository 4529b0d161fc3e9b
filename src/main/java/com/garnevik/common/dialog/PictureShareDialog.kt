/*
 * Bottom sheet that previews a WechatBean image and shares it to one of four targets. The
 * constructor builds the layout and wires the rows. setData replaces the bean, stores the title
 * and sizes the preview to fit a box. onClick records event 2330 with the target in s1. The two
 * WeChat rows then call ThridShareUtils; the QQ and sina rows post a MyMessageEvent carrying the
 * image url.
 */
package com.garnevik.common.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_SHARE_QQPIC
import com.garnevik.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.entity.WechatBean
import com.garnevik.common.utils.GlideUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.ThridShareUtils

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * 图片分享
 */
class PictureShareDialog(context: Context, data: Any) : BottomSheetDialog(context), View.OnClickListener {
    var img_share: ImageView
    var mcontext: Context
    var content: WechatBean
    var mTitle = ""

    init {
        this.mcontext = context
        // data must be a WechatBean; any other type makes the cast throw.
        this.content = data as WechatBean

        val view = layoutInflater.inflate(R.layout.dialog_share_picture_item_layout, null)
        img_share = view.findViewById(R.id.img_share)
        val ll_wechat = view.findViewById<LinearLayout>(R.id.ll_wechat)
        val ll_wechat_zero = view.findViewById<LinearLayout>(R.id.ll_wechat_zero)
        val ll_qq = view.findViewById<LinearLayout>(R.id.ll_qq)
        val ll_sina = view.findViewById<LinearLayout>(R.id.ll_sina)

        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(mcontext).setBury("2368")
                dismiss()
            }
        })

        ll_wechat.setOnClickListener(this)
        ll_wechat_zero.setOnClickListener(this)
        ll_qq.setOnClickListener(this)
        ll_sina.setOnClickListener(this)
        setContentView(view)
        setCanceledOnTouchOutside(true)

    }


    fun setData(data: Any, title: String, mWidth: Int, mHeight: Int) {
        mTitle = title

        Log.e("tian", "width:" + mWidth + "height:" + mHeight)
        Log.e("tian", "UIwidth:" + mcontext.getResources().getDisplayMetrics().widthPixels + "UIheight:" + ScreenUtils.dip2px(mcontext, 185f))
        // A zero size would divide by zero below, so the preview falls back to a square,
        // ScreenUtils.dip2px of 185 on each side.
        if (mHeight == 0 || mWidth == 0) {
            Log.e("tian", "未算")
            var params = img_share.layoutParams
            params.width = ScreenUtils.dip2px(mcontext, 185f)
            params.height = ScreenUtils.dip2px(mcontext, 185f)
            img_share.layoutParams = params


        } else {
            val params = img_share.layoutParams
            val screenWidth = mcontext.getResources().getDisplayMetrics().widthPixels
            if (screenWidth > 200) {
                // The box is screen width minus dip2px(62) wide and dip2px(185) high. i >= mWidth
                // when the image is no wider, relative to its height, than that box, so height is
                // fixed and width scaled; otherwise width is fixed. Example: if those convert to
                // 124 and 370 on a 1080 px screen, an 800x600 image gives i = 956*600/370 = 1550,
                // so height is 370 and width 370*800/600 = 493. A 2000x500 image gives i = 1291,
                // so width is 956 and height 956*500/2000 = 239.
                val i = ((screenWidth - ScreenUtils.dip2px(mcontext, 62f)) * mHeight) / (ScreenUtils.dip2px(mcontext, 185f))
                if (i >= mWidth) {
                    Log.e("tian", "以高为准")
                    params!!.width = (ScreenUtils.dip2px(mcontext, 185f) * mWidth / mHeight.toFloat()).toInt()
                    params.height = ScreenUtils.dip2px(mcontext, 185f)

                } else {
                    params!!.height = ((screenWidth - ScreenUtils.dip2px(mcontext, 62f)) * mHeight / mWidth.toFloat()).toInt()
                    params.width = screenWidth - ScreenUtils.dip2px(mcontext, 62f)
                }
            } else {
                // On a screen 200 px wide or less, the preview always takes the full box width and
                // scales its height by the image ratio.
                Log.e("tian", "以宽为准")
                params!!.height = ((screenWidth - ScreenUtils.dip2px(mcontext, 62f)) * mHeight / mWidth.toFloat()).toInt()
                params.width = screenWidth - ScreenUtils.dip2px(mcontext, 62f)
            }

            img_share.layoutParams = params
        }

        this.content = data as WechatBean
        // The url of this new bean is the one every share target uses.
        GlideUtils.showCenterCropRadiusImage(mcontext, content.url, img_share, 10)


    }


    override fun onClick(v: View?) {
        // mcontext must be an Activity; the cast runs on every click, before the target is
        // checked.
        val instance = ThridShareUtils.getInstance(mcontext as Activity)
        when (v?.id) {
            R.id.ll_wechat_zero -> {
                // s0 is 1 for every target. s1 is 1 here, 0 for ll_wechat, 2 for ll_qq and 3 for
                // ll_sina.
                val map = HashMap<String, String>()
                map.put("s0", "1")
                map.put("s1", "1")
                BuryUtils.getInstance(mcontext).setOtherBury("2330", map)
                instance.regWeiXin()
                // regWeiXin runs before each WeChat share. mTitle is still empty if setData was
                // never called.
                instance.shareRiQianToFriendCricle(content.url, mcontext, mTitle)
                cancel()
            }
            R.id.ll_wechat -> {
                val map = HashMap<String, String>()
                map.put("s0", "1")
                map.put("s1", "0")
                BuryUtils.getInstance(mcontext).setOtherBury("2330", map)
                instance.regWeiXin()
                instance.shareRiQianToWeiXinXiaochengXu(content.id,content.url, mTitle)
                cancel()

            }

            R.id.ll_qq -> {
                val map = HashMap<String, String>()
                map.put("s0", "1")
                map.put("s1", "2")
                BuryUtils.getInstance(mcontext).setOtherBury("2330", map)
                var event = MyMessageEvent()
                // QQ and sina shares are not done here. They are posted on the default EventBus
                // with the image url, and the sheet closes without waiting for any result.
                event.tag = EVENT_SHARE_QQPIC
                event.content = content.url
                EventBus.getDefault().post(event)

                //qq 分享
                cancel()
            }
            R.id.ll_sina -> {
                val map = HashMap<String, String>()
                map.put("s0", "1")
                map.put("s1", "3")
                BuryUtils.getInstance(mcontext).setOtherBury("2330", map)

                var event = MyMessageEvent()
                event.tag = EVENT_SHARE_QQQUZE_PIC
                event.content = content.url
                EventBus.getDefault().post(event)

                cancel()
            }


        }


    }
}
