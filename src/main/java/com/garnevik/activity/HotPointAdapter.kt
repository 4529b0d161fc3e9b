package com.garnevik.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.adapter.BaseRecyclerAdapter
import com.garnevik.activity.holder.RecyclerViewHolder
import com.garnevik.common.newNetWork.bean.SocialMarking
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.GlideUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.toast
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * 日签分类列表适配器：每条动态可收藏/取消收藏、下载图片、复制文案和分享。
 */
class HotPointAdapter(private val socialFragment: SocialMarkListFragment, activity: FragmentActivity?, list: List<SocialMarking>) :
        BaseRecyclerAdapter<SocialMarking>(activity, list) {

    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_social_mark_content_layout
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, itemData: SocialMarking) {
        val cl = holder.getView(R.id.cl) as RelativeLayout
        val sdasg = holder.getView(R.id.sdasg) as ImageView
        cl.visibility = View.GONE
        // The top marker is shown only on the first row; rows are recycled, so both branches set it.
        sdasg.visibility = if (position == 0) View.VISIBLE else View.GONE
        if (socialFragment.mListExpect.size == position + 1) {
            BuryUtils.getInstance(socialFragment.getActivity()).setBury("2573")
        }
        val tv_title = holder.getView(R.id.tv_title) as TextView
        val tv_time = holder.getView(R.id.tv_time) as TextView
        val expandText = holder.getView(R.id.expandable_text) as TextView
        val iv_place = holder.getView(R.id.iv_img) as ImageView
        val iv_banner = holder.getView(R.id.iv_img2) as ImageView
        val tv_shuare = holder.getView(R.id.tv_btn_left) as TextView
        val tv_load = holder.getView(R.id.tv_load) as TextView
        val tv_copy = holder.getView(R.id.tv_copy) as TextView
        val iv_shoucang = holder.getView(R.id.iv_shoucang) as ImageView
        val rl_shoucang = holder.getView(R.id.rl_shoucang) as RelativeLayout
        // Share counts above 999 show as "999+"; no shares show the plain label.
        if (itemData.share > 0) {
            if (itemData.share > 999) {
                tv_shuare.text = "999+"
            } else {
                tv_shuare.text = itemData.share.toString()
            }
        } else {
            tv_shuare.text = "分享"
        }
        GlideUtils.showRoundImage(socialFragment.getActivity(), itemData.typeImg, iv_place)
        tv_time.text = DateUtils.getTimeFromLong(itemData.createTimeStamp)
        expandText.text = itemData.content
        tv_title.text = itemData.title
        // The banner's longer side is 185dp and the other side keeps the aspect ratio; a missing
        // size gives a 185dp square.
        val layoutParams = iv_banner.layoutParams
        val side = ScreenUtils.dip2px(socialFragment.getActivity(), 185f)
        if (itemData.heightA != 0 && itemData.widthA != 0) {
            if (itemData.heightA >= itemData.widthA) {
                layoutParams.width = (side * itemData.widthA / itemData.heightA.toFloat()).toInt()
                layoutParams.height = side
            } else {
                layoutParams.height = (side * itemData.heightA / itemData.widthA.toFloat()).toInt()
                layoutParams.width = side
            }
        } else {
            layoutParams.width = side
            layoutParams.height = side
        }
        iv_banner.layoutParams = layoutParams
        GlideUtils.showCenterCropRadiusImage(socialFragment.getActivity(), "" + itemData.address, iv_banner, 10)
        // The last animation frame is the favourited star, the first one the empty star.
        iv_shoucang.setImageResource(if (itemData.isFav) R.drawable.xx30 else R.drawable.xx00)
        tv_copy.setOnClickListener {
            if (!TextUtils.isEmpty(itemData.content)) {
                val mClipboardManager = socialFragment.getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", itemData.content))
                toast("已复制到剪贴板")
            } else {
                toast("抱歉,暂无文案")
            }
        }
        tv_load.setOnClickListener { view ->
            if (!TextUtils.isEmpty(itemData.address)) {
                if (socialFragment.rxPermission == null) {
                    socialFragment.rxPermission = socialFragment.getActivity()?.let { RxPermissions(it) }
                }
                socialFragment.rxPermission!!.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { permission: Permission ->
                    if (permission.granted) {
                        // The button stays disabled while the download runs.
                        view.isEnabled = false
                        val call: Call<ResponseBody> = socialFragment.service.downloadFile(itemData.address)
                        call.enqueue(ShareDownloadCallback(view, socialFragment))
                    }
                }
            } else {
                toast("该动态无法下载图片")
            }
        }
        rl_shoucang.setOnClickListener { view: View ->
            socialFragment.shouCangMethod(view, itemData, position, iv_shoucang)
        }
        tv_shuare.setOnClickListener { view: View ->
            val map: MutableMap<String, String> = HashMap()
            map["s0"] = itemData.title
            BuryUtils.getInstance(socialFragment.getActivity()).setOtherBury("2329", map)
            // The text goes to the clipboard before the share flow starts.
            if (!TextUtils.isEmpty(itemData.content)) {
                val mClipboardManager = socialFragment.getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                mClipboardManager.setPrimaryClip(ClipData.newPlainText("Label", itemData.content))
            }
            socialFragment.JudgeShareFun(itemData, view as TextView, position)
            val map2: MutableMap<String, String> = HashMap()
            map2["s0"] = "1"
            BuryUtils.getInstance(socialFragment.getActivity()).setOtherBury("2372", map2)
        }
    }
}
