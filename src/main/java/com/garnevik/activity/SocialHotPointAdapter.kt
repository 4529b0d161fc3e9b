/*
 * Binds each saved social post (SocialMarking) into one row layout, filling title, time, content,
 * share count and an image scaled to the source aspect ratio. All work happens in bindData, which
 * reads the owning SocialCollectFragment's list, permission holder and download service. Taps on
 * copy, download, collect and share act through that fragment and report an event through
 * BuryUtils. The download tap asks for storage permission through an RxPermissions instance kept
 * on the fragment, then enqueues the file call.
 */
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
import java.util.LinkedHashMap

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * 收藏的动态列表适配器
 */
class SocialHotPointAdapter(private val socialFragment: SocialCollectFragment, activity: FragmentActivity?, list: List<SocialMarking>):
        BaseRecyclerAdapter<SocialMarking>(activity, list) {
    /**
     * Every row uses the same view type, so getItemLayoutId ignores viewType.
     */
    override fun getItemType(position: Int): Int {

        return 0
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_social_mark_content_layout
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, itemData: SocialMarking) {

        val  cl = holder.getView(R.id.cl) as RelativeLayout
        val  sdasg = holder.getView(R.id.sdasg) as ImageView

        // cl is hidden on every row, while sdasg is shown only on the first row.
        cl.visibility = View.GONE
        if (position == 0) {
            sdasg.visibility = View.VISIBLE
        } else {
            sdasg.visibility = View.GONE
        }
        // Fires when the last entry of the fragment's mListExpect is bound (size equals position +
        // 1), so event "2573" is sent again whenever that row is rebound.
        if (socialFragment.mListExpect.size == position + 1) {
            BuryUtils.getInstance(socialFragment.getActivity()).setBury("2573")
        }
        val tv_title = holder.getView(R.id.tv_title) as TextView
        val tv_time = holder.getView(R.id.tv_time) as TextView
        val textView = holder.getView(R.id.id_source_textview) as TextView
        val expandText = holder.getView(R.id.expandable_text) as TextView
        val iv_place = holder.getView(R.id.iv_img) as ImageView
        val iv_banner = holder.getView(R.id.iv_img2) as ImageView
        val tv_shuare = holder.getView(R.id.tv_btn_left) as TextView
        val tv_load = holder.getView(R.id.tv_load) as TextView
        val tv_copy = holder.getView(R.id.tv_copy) as TextView
        val iv_shoucang = holder.getView(R.id.iv_shoucang) as ImageView
        val rl_shoucang = holder.getView(R.id.rl_shoucang) as RelativeLayout
        // Counts are capped for display: 1500 shows "999+", 42 shows "42", and 0 or less shows the
        // "分享" label instead of a number.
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
        // Fits the image into a 185dp box, keeping its aspect ratio, with the longer side set to
        // 185dp. If dip2px gives 555px and the image is 400 wide by 800 high, width becomes 555 *
        // 400 / 800 = 277 and height 555. If either size is zero, the box stays square.
        if (itemData.heightA != 0 && itemData.widthA != 0) {
            val layoutParams = iv_banner.layoutParams
            if (itemData.heightA >= itemData.widthA) {
                layoutParams.width = (ScreenUtils.dip2px(socialFragment.getActivity(), 185f) * itemData.widthA / itemData.heightA.toFloat()).toInt()
                layoutParams.height = ScreenUtils.dip2px(socialFragment.getActivity(), 185f)
            } else {
                layoutParams.height = (ScreenUtils.dip2px(socialFragment.getActivity(), 185f) * itemData.heightA / itemData.widthA.toFloat()).toInt()
                layoutParams.width = ScreenUtils.dip2px(socialFragment.getActivity(), 185f)
            }
           iv_banner.layoutParams = layoutParams
        } else {
            val layoutParams = iv_banner.layoutParams
            layoutParams.width = ScreenUtils.dip2px(socialFragment.getActivity(), 185f)
            layoutParams.height = ScreenUtils.dip2px(socialFragment.getActivity(), 185f)
           iv_banner.layoutParams = layoutParams
        }
        // The empty-string prefix turns the argument into a non-null String, so a null address
        // arrives as the text "null".
        GlideUtils.showCenterCropRadiusImage(socialFragment.getActivity(), "" + itemData.address, iv_banner, 10)
        // The collect icon is set the same way on every row, whatever the item holds.
        iv_shoucang.setImageResource(R.drawable.xx30)
        // Copies the post text to the clipboard, or toasts that there is none. Event "4667" is
        // sent in both cases.
        tv_copy.setOnClickListener(View.OnClickListener {
            if (!TextUtils.isEmpty(itemData.content)) {
                val mClipboardManager: ClipboardManager = socialFragment.getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //创建ClipData对象
                val clipData: ClipData = ClipData.newPlainText("Label", itemData.content)
                //添加ClipData对象到ClipboardManager中
                mClipboardManager.setPrimaryClip(clipData)
                toast("已复制到剪贴板")
            } else {
                toast("抱歉,暂无文案")
            }
            val map: MutableMap<String, String> = LinkedHashMap()
            map["s0"] = "1"
            BuryUtils.getInstance(socialFragment.getActivity()).setOtherBury("4667", map)
        })
        tv_load.setOnClickListener { view ->
            if (!TextUtils.isEmpty(itemData.address)) {
                // The RxPermissions instance is created on first use and stored on the fragment,
                // so later taps on any row reuse it.
                if (socialFragment.rxPermission == null) {
                    socialFragment.rxPermission = socialFragment.getActivity()?.let { RxPermissions(it) }
                }
                // requestEach emits one Permission for the storage request. Only a grant starts
                // the download, and the button is disabled before the call is enqueued so further
                // taps can't start it again. ShareDownloadCallback receives the view and the
                // fragment.
                socialFragment.rxPermission!!.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { permission: Permission ->
                    if (permission.granted) {
                        view.setEnabled(false)
                        val call: Call<ResponseBody> = socialFragment.service!!.downloadFile(itemData.address)
                        call.enqueue(ShareDownloadCallback(view, socialFragment))
                    } else {
                        if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                        }
                    }
                }
            } else {
                toast("该动态无法下载图片")
            }
            // Runs right after the permission request is subscribed, not after its result, so
            // event "4668" is sent on every tap, with or without an address.
            val map: MutableMap<String, String> = LinkedHashMap()
            map["s0"] = "1"
            BuryUtils.getInstance(socialFragment.getActivity()).setOtherBury("4668", map)
        }
        // Collecting is handled by the fragment's shouCangMethod with this row's position, then
        // event "4666" is sent.
        rl_shoucang.setOnClickListener(View.OnClickListener { view: View? ->
            socialFragment.shouCangMethod(view!!, itemData, position)
            val map: MutableMap<String, String> = LinkedHashMap()
            map["s0"] = "1"
            map["s1"] = "0"
            BuryUtils.getInstance(socialFragment.getActivity()).setOtherBury("4666", map)
        })
        // Share first sends event "2329" with the post title. It then copies the content to the
        // clipboard without a toast, calls JudgeShareFun with the tapped label and position, and
        // finally sends event "2372".
        tv_shuare.setOnClickListener(View.OnClickListener { view: View? ->
            val map: MutableMap<String, String> = HashMap()
            map["s0"] = itemData.title
            BuryUtils.getInstance(socialFragment.getActivity()).setOtherBury("2329", map)
            if (!TextUtils.isEmpty(itemData.content)) {
                val mClipboardManager = socialFragment.getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //创建ClipData对象
                val clipData = ClipData.newPlainText("Label", itemData.content)
                //添加ClipData对象到ClipboardManager中
                mClipboardManager.setPrimaryClip(clipData)
            }
            socialFragment.JudgeShareFun(itemData, view as TextView, position)
            val map2: MutableMap<String, String> = HashMap()
            map2["s0"] = "1"
            BuryUtils.getInstance(socialFragment.getActivity()).setOtherBury("2372", map2)
        })
    }


}
