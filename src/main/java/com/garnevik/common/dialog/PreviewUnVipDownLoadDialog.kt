/*
 * Shows a bottom sheet telling a user without VIP how many font and image items a download
 * includes and how many tries remain, and lets them pick an image format or go to recharge. The
 * constructor inflates the layout, wires the click handlers and fills the texts once. The chosen
 * format lives in the image_rule tag, which a PicSelectRuleDialog callback rewrites. A download or
 * recharge tap closes the sheet and passes a LocalUnvipData holding the button code and the format
 * tag to the caller's OnclickCallBack.
 */
package com.garnevik.common.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnevik.R
import com.garnevik.common.entity.LocalUnvipData
import com.garnevik.common.utils.OnclickCallBack

class PreviewUnVipDownLoadDialog(
    context: Activity,
    num:String,
    textNum: String,
    imageNum: String,
    private val callBack: OnclickCallBack
) :
    BottomSheetDialog(context), View.OnClickListener {

    var activity: Activity
    lateinit var tv_download: TextView
    lateinit var tv_kind_content: TextView
    lateinit var tv_kind: TextView
    lateinit var tv_times: TextView
    lateinit var ll_recharge: LinearLayout
    lateinit var tv_content: TextView
    lateinit var tv_content1: TextView
    lateinit var tvs: TextView
    // tag holds the chosen picture format: 0 = JPG, 1 = PNG
    var image_rule: ImageView

    init {
        // Kept so the format picker can be opened later from onClick.
        this.activity = context
        val view: View =
            layoutInflater.inflate(R.layout.dialog_preview_vip_download_layout, null)
        tv_download = view.findViewById(R.id.tv_download_aa)
        ll_recharge = view.findViewById(R.id.ll_recharge)
        tv_content = view.findViewById(R.id.tv_content)
        tv_content1 = view.findViewById(R.id.tv_content1)
        tv_times = view.findViewById(R.id.tv_times)
        tv_download.setOnClickListener(this)
        ll_recharge.setOnClickListener(this)
        image_rule = view.findViewById(R.id.image_rule)
        image_rule.setOnClickListener(this)
        tv_kind = view.findViewById(R.id.tv_kind)
        tv_kind_content = view.findViewById(R.id.tv_kind_content)
        tvs = view.findViewById(R.id.tvs)
        // The checks compare strings, so only exactly "0" hides a line. For example, imageNum "0"
        // with textNum "3" hides just the image line. Only when both are zero is tvs also emptied.
        if (imageNum=="0"&&textNum=="0"){
            tv_content1.visibility=View.GONE
            tv_content.visibility=View.GONE
            tvs.text=""
        }
        if (imageNum=="0"){
            tv_content1.visibility=View.GONE
        }
        if (textNum=="0"){
            tv_content.visibility=View.GONE
        }
        // The texts are set even on hidden views, so a line that is hidden stays hidden whatever
        // count it holds.
        tv_content.text="${textNum}款「字魂网」商用字体"
        tv_content1.text="${imageNum}张「摄图网」商用图片"
        tv_times.text="(剩余${num}次)"
        // Starts as JPG (0), matching the JPG branch in the picker callback.
        image_rule.tag=0
        setContentView(view)
        // Tapping outside only dismisses the sheet, so the callback is not called.
        setCanceledOnTouchOutside(true)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_download_aa -> {
                // Closes the sheet before the caller is told which button was pressed.
                cancel()
                // The first argument tells the callback which button was pressed (1 download, 0
                // recharge). The second is the format tag, and the cast holds because every write
                // to the tag stores an Int.
                val data=LocalUnvipData(1,image_rule.tag as Int)
                callBack.onItemClick(data)
            }
            R.id.ll_recharge -> {
                cancel()
                val data=LocalUnvipData(0,image_rule.tag as Int)
                callBack.onItemClick(data)
            }
            R.id.image_rule -> {
                // The picker reports 1 for JPG and any other value for PNG. The callback maps
                // these to tags 0 and 1 and updates both labels.
                val dialog=PicSelectRuleDialog(activity,
                    OnclickCallBack{
                        when(it){
                            1->{
                                tv_kind.text="JPG"
                                tv_kind_content.text="- 文件容量小，快速下载"
                                image_rule.tag=0
                            }
                            else->{
                                tv_kind.text="PNG"
                                tv_kind_content.text="- 优质清晰的图片"
                                image_rule.tag=1
                            }
                        }
                    })
                // Opens the picker with the current choice marked: 1 when the label reads JPG,
                // otherwise 2.
                if (tv_kind.text=="JPG"){
                    dialog.showUi(1)
                }else{
                    dialog.showUi(2)
                }
            }
        }
    }

    fun setData(num:String,  textNum: String,  imageNum: String) {

    }
}
