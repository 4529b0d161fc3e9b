/*
 * Binds a LocalCollectData item to a single banner image in a list row. The banner shows only when
 * isShow is true and banner is non-empty; it is then sized from the screen width and loaded
 * through GlideUtils. Tapping the image opens MainActivity with a fixed url extra and records bury
 * event "4247".
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.garnevik.BuryUtils
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.LocalCollectData
import com.garnevik.common.utils.GlideUtils
import com.garnevik.common.utils.ScreenUtils

class BoutiqueTemplateHolder(activity: Activity, itemView:View): BaseViewHolder(activity,itemView), View.OnClickListener {

    var mactivity = activity
    var iv_img: ImageView = itemView.findViewById(R.id.iv_img)

    init {
        iv_img.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // The cast throws for null or for any other type, and that happens outside the try block
        // in showUI.
        var data = obj as LocalCollectData
        showUI(data.isShow,data.banner)
    }

    private fun showUI(isShow:Boolean, banner:String?){

        // Any exception while sizing or loading is ignored, so the row keeps whatever state it had
        // reached.
        try {
            if(isShow && !TextUtils.isEmpty(banner)){
                iv_img.visibility = View.VISIBLE
                val screenW = mactivity.resources.displayMetrics.widthPixels
                // Sizing is skipped on widths of 100px or less, so the image keeps its current
                // layout params.
                if (screenW > 100) {
                    val layoutParams = iv_img.layoutParams
                    val realW = screenW - ScreenUtils.dip2px(mactivity, 30f)
                    layoutParams.width = realW
                    // For example, a 1080px width with dip2px returning 90 gives realW 990 and a
                    // height of 990*408/1380, which integer division cuts to 292.
                    layoutParams.height = realW * 408 / 1380
                    iv_img.layoutParams = layoutParams
                }
                GlideUtils.showImage(mactivity,banner,iv_img)
            }else{
                // GONE rather than INVISIBLE, so a hidden banner takes no space in the row.
                iv_img.visibility = View.GONE
            }
        }catch (e:Exception){

        }
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.iv_img->{
                var intent = Intent(mactivity, MainActivity::class.java)
                intent.putExtra("url","https://js.templates.example/mobile/temp-show/index.html")
                mactivity.startActivity(intent)
                BuryUtils.getInstance(mactivity).setBury("4247")
            }
        }
    }
}
