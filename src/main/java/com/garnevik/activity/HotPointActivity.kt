/*
 * Shows a paged list of posts for one class id taken from the launching intent, with a header card
 * on the first row, and lets the user share a post or an image. initView sets up the list and a
 * load-more footer, and initData reads the extras and loads page 1 with isrefush true; each later
 * pull raises mPage and appends the next page to mListExpect, which the adapter shares. Tapping
 * share copies the text, then goes through a login check, a bound-phone check, the share dialog
 * and a share-count request. QQ image shares arrive as EventBus events while the activity is
 * started; the event URL is kept in url so a storage-permission grant can retry the share.
 */
package com.garnevik.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.ThridBindActivity
import com.garnevik.activity.adapter.BaseRecyclerAdapter
import com.garnevik.activity.eventbus.EVENT_SHARE_QQPIC
import com.garnevik.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.activity.holder.RecyclerViewHolder
import com.garnevik.bean.UserShareBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.dialog.PictureShareDialog
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.PhoneBean
import com.garnevik.common.entity.WechatBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.SocialMarking
import com.garnevik.common.newNetWork.bean.SocialMarkingBean
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.FileUtil
import com.garnevik.common.utils.GlideUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.ThridShareUtils
import com.garnevik.common.utils.toast
import com.garnevik.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.activity_hot_point.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * The ARouter path lets other modules open this screen by route string instead of by class.
 */
@Route(path = "/view/HotPointActivity")
class HotPointActivity : BaseActivity() ,View.OnClickListener{
    /**
     * Set in initData from intent extras; a missing extra passes through the string template as
     * the text "null", not as a Kotlin null.
     */
    lateinit var classid: String
    lateinit var classid_name: String
    lateinit var classid_address: String
    /**
     * Built on the first share and reused afterwards; showShare pushes each new post into it with
     * setData.
     */
    private var dialog: PictureShareDialog? = null
    private var mAdapterExpect: BaseRecyclerAdapter<SocialMarking>? = null
    /**
     * Replaced by the total of every response; load-more compares mPage against it, and the header
     * row shows it as a number.
     */
    var mTotal = 1
    var mShares = 1
    /**
     * Starts at 1, is raised before each load-more request and is lowered again when that request
     * fails, so it tracks the last page actually appended.
     */
    var mPage = 1
    var pagesize = 10
    /**
     * The same list object is handed to the adapter, so it is only changed in place and then
     * notifyDataSetChanged is called; reassigning it would detach the adapter.
     */
    var mListExpect = mutableListOf<SocialMarking>()
    private var mImgPath: String? = null
    /**
     * Holds the last EventBus share URL so onRequestPermissionsResult can repeat the share after
     * the user grants storage access.
     */
    var url: String  ="";

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        bar_title.setText("热点")
        showRecycleHotPoint()
        initloadMore()
    }

    /**
     * Pull-to-refresh is off, so the footer's load-more is the only way to fetch pages after the
     * first.
     */
    private fun initloadMore(){
        smartRefresh.setEnableRefresh(false)
        smartRefresh.setRefreshFooter(ClassicsFooter(this))
        smartRefresh.setOnLoadMoreListener(OnLoadMoreListener {
            // With mTotal = 3, pulls request pages 2 and 3; the next pull makes mPage 4, which is
            // past mTotal, so the footer is closed with a toast and no request is sent.
            mPage++
            if (mPage <= mTotal) {
                getClassData(false, classid, mPage, pagesize)
            }else{
                // Without finishing here, the footer would keep its loading state, because no
                // response will arrive to close it.
                smartRefresh.finishLoadMore()
                toast("没有更多啦~")
            }
        })
    }
    private fun showRecycleHotPoint(){
        var mLinearLayoutManager =  LinearLayoutManager(this)
        mLinearLayoutManager.orientation = OrientationHelper.VERTICAL
        recycle_hotpoint.layoutManager = mLinearLayoutManager
        // The adapter uses a single view type and one item layout for every row.
        mAdapterExpect = object :BaseRecyclerAdapter<SocialMarking>(this, mListExpect) {
            override fun getItemType(position: Int): Int {
                return 0
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_hot_point_content_layout
            }

            override fun bindData(holder: RecyclerViewHolder, position: Int, itemData: SocialMarking) {
                var cl = holder.getView(R.id.cl) as RelativeLayout
                // Holders are recycled, so the header card must be shown for row 0 and explicitly
                // hidden for every other row, or a reused holder would keep it visible.
                if (position == 0) {
                    cl.visibility = View.VISIBLE
                    val linearLayout = holder.getView(R.id.tv_tip) as TextView
                    val tv_num_collec = holder.getView(R.id.tv_num_collec) as TextView
                    val tv_num_share = holder.getView(R.id.tv_num_share) as TextView
                    val img_tip = holder.getView(R.id.img_tip) as ImageView
                    tv_num_collec.text = "" + mTotal
                    tv_num_share.setText("" + mShares)
                    linearLayout?.text = classid_name + "的动态"
                    GlideUtils.showRoundImage(this@HotPointActivity, classid_address, img_tip)
                } else {
                    cl.visibility = View.GONE
                }
                // Fires whenever the last row is bound, including rebinds after scrolling or after
                // a page is appended.
                if (mListExpect.size == position + 1) {
                    //自定义事件点 - 热点
                    BuryUtils.getInstance(this@HotPointActivity).setBury("2573")
                }
                val goodContent_name_hots = holder.getView(R.id.goodContent_name_hots) as TextView
                val goodContent_release_time = holder.getView(R.id.goodContent_release_time) as TextView
                val goodContent_auther_data = holder.getView(R.id.id_source_textview) as TextView
                val goodContent_text = holder.getView(R.id.expandable_text) as TextView
                val goodContent_pic = holder.getView(R.id.iv_img) as ImageView
                val goodContent_pic_main = holder.getView(R.id.iv_img2) as ImageView
                val iv_share = holder.getView(R.id.iv_share) as ImageView
                GlideUtils.showRoundImage(this@HotPointActivity, classid_address, goodContent_pic)
                goodContent_release_time.text = DateUtils.getTimeFromLong(itemData.createTimeStamp)
                goodContent_text.text = itemData.content
                goodContent_name_hots.text = classid_name


                //控制图片的宽高__________________
                val h = itemData.heightA
                val w = itemData.widthA
                var width = 0
                var height = 0
                var lp = goodContent_pic_main.layoutParams

                // Fits the image into a 185dp box while keeping its aspect ratio. For example,
                // with h = 400, w = 200 and dip2px(185) = 555, the width becomes 555 * 200 / 400 =
                // 277 and the height 555. If either size is 0, the box stays square.
                if (h != 0 && w != 0) {
                    if (h >= w) {
                        // The pixel size is multiplied by w as an Int before the division, so the
                        // product keeps full precision and only the final result is truncated.
                        width = (ScreenUtils.dip2px(
                            this@HotPointActivity,
                            185f
                        ) * w).toFloat().div(h).toInt()
                        height = ScreenUtils.dip2px(this@HotPointActivity, 185f)
                        lp.width = width
                        lp.height = height
                        goodContent_pic_main.layoutParams = lp

                    } else {
                        // This is the landscape case, where the width gets the full 185dp and the
                        // height is scaled down by h / w.
                        height = (ScreenUtils.dip2px(
                            this@HotPointActivity,
                            185f
                        ) * h).toFloat().div(w).toInt()
                        width = ScreenUtils.dip2px(this@HotPointActivity, 185f)
                        lp.width = width
                        lp.height = height
                        goodContent_pic_main.layoutParams = lp
                    }
                } else {
                    width = ScreenUtils.dip2px(this@HotPointActivity, 185f)
                    height = ScreenUtils.dip2px(this@HotPointActivity, 185f)
                    lp.width = width
                    lp.height = height
                    goodContent_pic_main.layoutParams = lp
                }

                GlideUtils.showCenterCropRadiusImage(
                    this@HotPointActivity,
                    itemData.address.toString() + "",
                    goodContent_pic_main,
                    10
                )

                // Each tap copies the post text to the clipboard before the login and phone checks
                // run, so the copy happens even when the share goes no further.
                iv_share.setOnClickListener(View.OnClickListener {
                    var map: MutableMap<String, String> = HashMap()
                    map["s0"] = classid_name
                    BuryUtils.getInstance(this@HotPointActivity)
                        .setOtherBury("2329", map)

                    //提示文案复制
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val mClipData = ClipData.newPlainText("Label", itemData.content)
                    cm.setPrimaryClip(mClipData)
                    //分享链接
                    JudgeShareFun(itemData)

                    var map2: MutableMap<String, String> = HashMap()
                    map2["s0"] = "1"
                    BuryUtils.getInstance(this@HotPointActivity)
                        .setOtherBury("2372", map2)
                })
            }

        }
        recycle_hotpoint.adapter = mAdapterExpect

    }


    /**
     * Decides which step of the share gate runs. A logged-out user is sent to LoginActivity and
     * nothing else happens. A logged-in user triggers a bound-phone lookup, which opens either the
     * bind dialog or the share dialog. doOnError is empty, so a failed lookup leaves the tap with
     * no visible result.
     */
    private fun JudgeShareFun(item:SocialMarking){
        if (!SpUtil.getLoginStat(this)) {
            //如果未登录 转到登录页面
            var intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
            return
        }

        ApiNewMethods.instance.getBindPhoneInfo(object : BaseNewObserver<PhoneBean>(mDisposables) {
            override fun doOnNext(t: PhoneBean) {
                if (!t.isBind) {
                    showBindPhone()
                } else {
                    showShare(item)
                }
            }

            override fun doOnError(e: Throwable) {

            }
        })
    }

    /**
     * The dialog's confirm callback opens ThridBindActivity, passing App.app.infoSave as "bean"
     * along with the flags the bind screen reads.
     */
    private fun  showBindPhone(){
        ShowDialog.showBindPhoneDialog(
            this,
            "请绑定手机号",
            "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
            "去绑定",
            "知道了"
        ) { v ->
            val wxBeans = App.app.infoSave
            val intent = Intent(this, ThridBindActivity::class.java)
            intent.putExtra("bean", wxBeans)
            intent.putExtra("isFinish", false)
            intent.putExtra("isMain", true)
            intent.putExtra("downLimit", false)
            intent.putExtra("isBind", true)
            startActivity(intent)

        }
    }

    /**
     * The dialog is built only once, from the first post shared; later taps reuse it and refresh
     * it through setData with the new id, image, text and size. show is called only if the dialog
     * is not already visible. The share-count request is sent every time this runs, and its result
     * is only logged.
     */
    private fun showShare(item:SocialMarking) {
        var  wechatBean =  WechatBean(item?.id.toString(),item.address)
        if (dialog == null) {
            dialog = item?.let { PictureShareDialog(this, wechatBean) }
        }
        wechatBean?.let { dialog!!.setData(it, item!!.content,item!!.widthA,item!!.heightA) }
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }

        //统计分享量
        ApiNewMethods.instance.requsetNetUserShare(item?.id.toString(), object : BaseNewObserver<UserShareBean>(mDisposables) {
                override fun doOnNext(bean: UserShareBean) {
                    Log.e("tian", "分享接口成功")
                }

                override fun doOnError(e: Throwable) {}
            })
    }

    /**
     * getClassData and the load-more listener both read classid, which is filled in here before
     * the first request.
     */
    override fun initData() {
        BuryUtils.getInstance(this).setBury("2676")


        classid = "${intent.getStringExtra(CLASSID)}"
        classid_name = "${intent.getStringExtra(CLASSID_NAME)}"
        classid_address =  "${intent.getStringExtra(CLASSID_ADDRESS)}"
        getClassData( true, classid, mPage, pagesize)
    }

    /**
     * These are the extra keys a caller must put in the intent so initData can read the class id,
     * name and image address.
     */
    companion object {
        val CLASSID  = "classid"
        val CLASSID_NAME = "classid_name"
        val CLASSID_ADDRESS = "classid_address"
    }

    private fun  getClassData(
        isrefush: Boolean,
        classid: String,
        page: Int,
        pageSize: Int
    ){
        classid?.let {
            ApiNewMethods.instance.solution_content(
                classid,
                page,
                pageSize, object : BaseNewObserver<SocialMarkingBean>(mDisposables) {
                    // mTotal and mShares are refreshed from every page. The list is cast to
                    // MutableList, and a failing cast lands in the catch below. A first load
                    // replaces the rows, while a load-more appends them.
                    override fun doOnNext(t: SocialMarkingBean) {
                        Log.e("JP", "---------solution_collect_detail------------->doOnNext: $t")
                        try {
                            var collectBean = t
                            mTotal = collectBean.total
                            mShares = collectBean.shares
                            val collect_productBeans = collectBean.list as MutableList<SocialMarking>
                            if (isrefush == true) {
                                mListExpect.clear()
                                mListExpect.addAll(collect_productBeans)
                                mAdapterExpect?.notifyDataSetChanged()
                            } else {
                                // The footer is finished only for a load-more. The first load
                                // passes isrefush = true and never touches the footer; a load-more
                                // that fails or throws finishes it as failed and steps the page back.
                                smartRefresh.finishLoadMore()
                                mListExpect.addAll(collect_productBeans)
                                mAdapterExpect?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            Log.e("JP", "---------------------->doOnNext: 数据解析异常")
                            if (!isrefush) { mPage--; smartRefresh.finishLoadMore(false) }
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        Log.e("JP", "----------solution_collect_detail------------>doOnError: " + e.message)
                        // With mPage at 2, a pull raises it to 3; if that request fails, it drops
                        // back to 2, so the next pull asks for page 3 again.
                        if (!isrefush) { mPage--; smartRefresh.finishLoadMore(false) }
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hot_point
    }

    /**
     * Only the back image is handled; it sends an event and closes the activity.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.img_back -> {
                BuryUtils.getInstance(this).setBury("2367")
                finish()
            }
        }
    }

    /**
     * Registration is paired with onStop so the subscriber is registered at most once at a time;
     * EventBus rejects a second register of the same object, and no events reach this screen while
     * it is stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The tags are compared with ===, so an event matches only when its tag is the same instance
     * as the constant. url is stored before dispatch so a later permission grant can reuse it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        url = event.content.toString()
        if (event.tag === EVENT_SHARE_QQPIC) {
            //分享图片到QQ
            shareQQ(event.content.toString())
        } else if (event.tag === EVENT_SHARE_QQQUZE_PIC) {
            //QQ空间
            shareQQ_space(event.content.toString())
        }
    }

    /**
     * Uses request code 11 for the Qzone path. When access is granted, Glide loads the bitmap with
     * the application context, so the load is not tied to this activity's lifecycle. The save is
     * skipped if external storage is not mounted.
     */
    private fun shareQQ_space(url: String) {
        val checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            //验证是否许可权限
            Log.e("tian", "没有写入权限")
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
        } else {
            Glide.with(getApplicationContext()).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                        return
                    }
                    saveBitmap(resource, 2)
                }
            })
        }
    }

    /**
     * This is the same flow as shareQQ_space, but with request code 10 and share type 1 (QQ chat).
     */
    private fun shareQQ(url: String) {
        val checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            //验证是否许可权限
            Log.e("tian", "没有写入权限")
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10)
        } else {
            Glide.with(applicationContext).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                            return
                        }
                        saveBitmap(resource, 1)
                    }
                })
        }
    }

    /**
     * Writes the bitmap to a PNG file named from the current milliseconds, keeps its path in
     * mImgPath and hands the file to the QQ share helper after regQQ. Type 1 shares to QQ and any
     * other value shares to Qzone. Any exception, including a failed save, is only logged.
     */
    fun saveBitmap(bitmap: Bitmap, type: Int) {
        try {
            mImgPath = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png").path
            Log.e("tian", "图片路径:$mImgPath")
            if (type == 1) {
                val instance = ThridShareUtils.getInstance(this)
                instance.regQQ()
                instance.shareLocalPicToQQ(mImgPath)
            } else {
                val instance = ThridShareUtils.getInstance(this)
                instance.regQQ()
                instance.shareLocalPicToQQKongjian(mImgPath)
            }
        } catch (e: Exception) {
            Log.e("tian", "图片erro:" + e.message)
        }
    }
    /**
     * Maps request codes 10 and 11 back to shareQQ and shareQQ_space using the stored url. An
     * empty or denied result shows a toast, and other codes are left alone.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQQ(url)
            } else {
                toast("请通过权限才可分享")
            }
        } else if (requestCode == 11) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQQ_space(url)
            } else {
                toast("请通过权限才可分享")
            }
        }
    }
}
