/*
 * Hosts a two-tab pager (index 0 a SocialMarketRecommendFragment, index 1 a SocialCollectFragment)
 * together with image sharing to QQ and Weibo and a countdown that may request a coupon. initView
 * registers for EventBus and builds the tabs, and initData may start the countdown. Share events
 * store their URL in url. A QQ share then checks storage permission, loads the image with Glide,
 * saves it with saveBitmap and hands the file to ThridShareUtils. If permission has to be asked
 * first, onRequestPermissionsResult uses the stored url to retry. Weibo results come back through
 * onActivityResult into the WbShareCallback methods.
 */
package com.garnevik.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garnevik.App
import com.garnevik.AppTime
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.garnevik.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.garnevik.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.garnevik.activity.eventbus.EVENT_SHARE_QQPIC
import com.garnevik.activity.eventbus.EVENT_SHARE_SINA
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.utils.FileUtil
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.ThridShareUtils
import com.garnevik.common.utils.toast
import com.garnevik.frags.socialMarket.SocialMarketRecommendFragment
import com.garnevik.frags.view.NoScrollViewPager
import com.garnevik.frags.view.TabBean
import com.garnevik.frags.view.TabItemFragmentAdapter
import com.garnevik.netApi.ApiNewMethods
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this route path so it can be opened through ARouter.
 */
@Route(path = "/view/SocialMarketNewActivity")
class SocialMarketNewActivity : BaseActivity(), View.OnClickListener, WbShareCallback {

    lateinit var fragmentAdapter: TabItemFragmentAdapter
    private var mImgPath: String? = null
    lateinit var socialMarketFragment: SocialMarketRecommendFragment
    /**
     * Remaining countdown in seconds; each message 0 handled by the handler lowers it by one.
     */
    private var time = AppTime.SOCIAL // 延迟时间
    /**
     * Message 0 drives a one-second countdown. Each one first drops any queued 0, lowers time, and
     * then either reposts itself one second later or, on reaching 0, stops. If time starts at 3,
     * the first message (sent at once from initData) leaves 2, the next one leaves 1 and the one
     * after reaches 0. The coupon check therefore runs about two seconds in. Message 1 cancels a
     * queued tick.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    removeMessages(0)
                    time -= 1
                    if (time == 0) {
                        //时间结束 请求接口
                        if (!SpUtil.getIsShow(this@SocialMarketNewActivity) && SpUtil.getBoolean(this@SocialMarketNewActivity, "isBuy", false)) {
                            // isShowPay is stored as true whether the request succeeds or fails;
                            // only success also opens the go-VIP dialog.
                            ApiNewMethods.instance.getCoupon(object : BaseObserver<Any>(null) {
                                override fun doOnNext(t: Any) {
                                    SpUtil.putBoolean(this@SocialMarketNewActivity, "isShowPay", true)
                                    ShowDialog.showGoVipDialog(
                                        this@SocialMarketNewActivity,
                                        "日签",
                                        R.mipmap.dialog_go_vip
                                    )
                                }

                                override fun doOnError(e: Throwable) {
                                    SpUtil.putBoolean(this@SocialMarketNewActivity, "isShowPay", true)
                                }
                            })
                        }
                    } else {
                        this.sendEmptyMessageDelayed(0, 1000)
                    }
                }
                1 -> {
                    this.removeMessages(0)
                }
            }
        }
    }

    /**
     * Titles and pages share indexes. refreshFragment, onClick and the event handler rely on the
     * recommend page being at 0 and the collect page at 1.
     */
    var titles: MutableList<TabBean> = ArrayList()
    var mFragments: MutableList<BaseFragment> = ArrayList()
    var isFirst = true
    override fun getLayoutId(): Int {
        return R.layout.activity_new_social_market
    }

    override fun initData() {
        try {
            Log.e("tian", "日签初始化数据")
            // The countdown starts only when SpUtil.getNeedHandle says so; the tracking calls
            // below run either way.
            if (SpUtil.getNeedHandle(this)) {
                handler.sendEmptyMessage(0)
            }
            BuryUtils.getInstance(this).setBury("2673")
            val otherMap: MutableMap<String, String?> = HashMap()
            otherMap["s0"] = "发现"
            BuryUtils.getInstance(this).setOtherBury("2581", otherMap)

        } catch (e: Exception) {
            Log.e("erro", "tian日签请求报错" + e.message)
        }
    }


    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rl_one).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rl_two).setOnClickListener(this)
        initTabLayout()
    }

    fun initTabLayout() {
        try {
            titles.add(TabBean("", "日签", ""))
            titles.add(TabBean("", "收藏", ""))

            socialMarketFragment = SocialMarketRecommendFragment()
            mFragments.add(socialMarketFragment)
            mFragments.add(SocialCollectFragment())
            fragmentAdapter =
                    TabItemFragmentAdapter(supportFragmentManager, titles, mFragments)
            findViewById<NoScrollViewPager>(R.id.vp).adapter = fragmentAdapter
            // With the limit equal to the page count, both pages are kept when switching tabs.
            findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = mFragments.size
        } catch (ex: Exception) {
        }
    }


    /**
     * 刷新分享点赞的状态
     */
    fun refreshFragment(position: Int, isFav: Boolean) {
        (mFragments[0] as SocialMarketRecommendFragment).refreshFragment(position, isFav)
    }

    /**
     * 刷新分享点赞的状态
     */
    fun refreshFragmentDongTai(position: Int, count: Int) {
        (mFragments[0] as SocialMarketRecommendFragment).refreshFragmentDongtai(position, count)
    }

    /**
     * 保存图片
     */
    fun saveBitmap(bitmap: Bitmap, type: Int) {
        Log.e("tian", "type:" + type)
        try {
            // The file name is PIC_ followed by the current millisecond count and .png, so
            // successive saves get different names.
            mImgPath = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png").path
            Log.e("tian", "图片路径:" + mImgPath)
            // Type 1 (from shareQQ) sends the saved file through shareLocalPicToQQ. Any other
            // value, such as 2 from shareQQ_space, uses shareLocalPicToQQKongjian. regQQ is called
            // first in both cases.
            if (type == 1) {
                val thridShareUtils = ThridShareUtils.getInstance(this)
                thridShareUtils.regQQ()
                thridShareUtils.shareLocalPicToQQ(mImgPath)
            } else {
                val thridShareUtils = ThridShareUtils.getInstance(this)
                thridShareUtils.regQQ()
                thridShareUtils.shareLocalPicToQQKongjian(mImgPath)
            }
        } catch (e: java.lang.Exception) {
            Log.e("tian", "图片erro:" + e.message)
        }
    }

    /**
     * Last URL received from a share event. onRequestPermissionsResult reads it to retry the share
     * once storage access is granted.
     */
    var url = ""
    private fun shareQQ(url: String) {
        // Without write permission the request goes out with code 10, which
        // onRequestPermissionsResult maps back to shareQQ. The image is only loaded once
        // permission is held.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("tian", "没有写入权限")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                10
            )
        } else {
            Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap?>?
                    ) {
                        // The loaded image is saved only while external storage is mounted;
                        // otherwise the share does nothing.
                        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return
                        saveBitmap(resource, 1)
                    }
                })
        }
    }


    /**
     * Delivered on the main thread, so the view and pager changes below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        Log.e("111111", event.tag.toString())
        when (event.tag) {
            EVENT_SHARE_QQPIC -> {
                url = event.content.toString()
                shareQQ(event.content.toString())
            }
            EVENT_SHARE_SINA -> {
                url = event.content.toString()
                Log.e("微博分享", url)
                // regSina is called before the URL goes to doWeiboShare. The outcome comes back
                // through onActivityResult and the WbShareCallback methods below.
                val thridShareUtils = ThridShareUtils.getInstance(this)
                thridShareUtils.regSina()
                thridShareUtils.doWeiboShare(url)
            }
            // Login-related events reset the UI to the first tab and refresh it. The list is
            // rebuilt from the same two fragments before being handed to the adapter.
            EVENT_PUSH_GROUP_MINE, EVENT_REFRESH_SHUANGDAN_BOTTOM, EVENT_REFRESH_EXIT_LOGIN -> {
                Log.e("22222", event.tag.toString())
                findViewById<TextView>(R.id.title_one).setTextColor(resources.getColor(R.color.color_ff4555))
                findViewById<View>(R.id.view_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.title_two).setTextColor(resources.getColor(R.color.color_202020))
                findViewById<View>(R.id.view_two).visibility = View.INVISIBLE
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, true)
                socialMarketFragment.refreshAll()
                // The collect page is read before clear so the list can be refilled in the same
                // order, recommend first, before setList.
                val collectFragment = mFragments[1]
                mFragments.clear()
                mFragments.add(socialMarketFragment)
                mFragments.add(collectFragment)
                fragmentAdapter.setList(mFragments)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 10 and 11 match the requests made in shareQQ and shareQQ_space. A grant retries
        // the same share with the stored url, and a denial only shows a toast.
        when (requestCode) {
            10 -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareQQ(url)
                } else {
                    toast("请通过权限才可分享")
                }
            }
            11 -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareQQ_space(url)
                } else {
                    toast("请通过权限才可分享")
                }
            }
        }
    }

    /**
     * Same flow as shareQQ but with request code 11 and save type 2.
     */
    private fun shareQQ_space(url: String) {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("tian", "没有写入权限")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                11
            )
        } else {
            Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return
                        saveBitmap(resource, 2)
                    }
                })
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.rl_one -> {
                findViewById<TextView>(R.id.title_one).setTextColor(resources.getColor(R.color.color_ff4555))
                findViewById<View>(R.id.view_one).visibility = View.VISIBLE
                findViewById<TextView>(R.id.title_two).setTextColor(resources.getColor(R.color.color_202020))
                findViewById<View>(R.id.view_two).visibility = View.INVISIBLE
                findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, true)
                BuryUtils.getInstance(this).setBury("4664")

            }
            R.id.rl_two -> {
                // The collect tab opens only for a logged-in user and refreshes its data each
                // time. Otherwise LoginActivity is started with isFinish set. The tracking call
                // below runs in both cases.
                if (App.app.loginStat) {
                    findViewById<TextView>(R.id.title_two).setTextColor(resources.getColor(R.color.color_ff4555))
                    findViewById<View>(R.id.view_two).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.title_one).setTextColor(resources.getColor(R.color.color_202020))
                    findViewById<View>(R.id.view_one).visibility = View.INVISIBLE
                    findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, true)
                    (mFragments[1] as SocialCollectFragment).refreshData()
                } else {
                    val intent = Intent(
                        this,
                        com.garnevik.LoginActivity::class.java
                    )
                    intent.putExtra("isFinish", true)
                    startActivity(intent)
                }
                BuryUtils.getInstance(this).setBury("4665")
            }
            R.id.tv_search -> {
                BuryUtils.getInstance(this).setBury("2327")
                val intent = Intent()
                intent.setClass(this, SearchActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        // Queued countdown messages are dropped so no tick or coupon request runs after the
        // activity is gone. The EventBus registration made in initView is then undone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onComplete() {
        toast("分享成功")
    }

    override fun onError(error: UiError) {
        toast("分享失败" + error.errorMessage)
    }

    override fun onCancel() {
        toast("分享取消")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result intent goes to the Weibo handler with this activity as callback, which leads
        // to onComplete, onError or onCancel. The ?. operator skips this when weibo is null.
        val thridShareUtils = ThridShareUtils.getInstance(this)
        thridShareUtils.weibo?.doResultIntent(data, this)
    }

    companion object {
        const val TAG = "SocialMarketNewFragment"
    }

}
