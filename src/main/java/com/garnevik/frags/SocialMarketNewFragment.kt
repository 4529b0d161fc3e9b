/*
 * Hosts a tab pager whose first page is a SocialMarketRecommendFragment, switches the two tab
 * headers on tap, opens search, and shares images to QQ or its space when EventBus asks. A Handler
 * countdown is restarted in initData, onResume and onHiddenChanged whenever SpUtil.getNeedHandle
 * allows it, and stopped in onPause or when hidden; at zero it may request a coupon through
 * SocialMarketCouponObserver. A share request goes from onMessageEvent through a
 * storage-permission check, a Glide bitmap load and saveBitmap into ThridShareUtils. The url field
 * carries the address across a permission prompt so onRequestPermissionsResult can retry.
 */
package com.garnevik.frags

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garnevik.App
import com.garnevik.AppTime
import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.activity.SearchActivity
import com.garnevik.activity.SocialCollectFragment
import com.garnevik.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.garnevik.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.garnevik.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.garnevik.activity.eventbus.EVENT_SHARE_QQPIC
import com.garnevik.activity.eventbus.EVENT_SHARE_QQQUZE_PIC
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.utils.FileUtil
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.ThridShareUtils
import com.garnevik.common.utils.toast
import com.garnevik.frags.socialMarket.SocialMarketRecommendFragment
import com.garnevik.frags.view.NoScrollViewPager
import com.garnevik.frags.view.TabBean
import com.garnevik.frags.view.TabItemFragmentAdapter
import com.garnevik.netApi.ApiNewMethods

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SocialMarketNewFragment : BaseFragment(), View.OnClickListener {
    lateinit var fragmentAdapter: TabItemFragmentAdapter
    lateinit var socialMarketFragment: SocialMarketRecommendFragment
    /**
     * Path of the most recently saved share image, set by saveBitmap.
     */
    private var mImgPath: String? = null

    /**
     * Seconds left in the countdown; reset to AppTime.SOCIAL before each restart.
     */
    private var time = AppTime.SOCIAL
    /**
     * Message 0 is one countdown tick and message 1 stops the countdown.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Clearing pending ticks first keeps at most one tick queued, so repeated
                    // starts from onResume and onHiddenChanged do not run parallel countdowns.
                    removeMessages(0)
                    time--
                    if (time == 0) {
                        if (!SpUtil.getIsShow(context) && SpUtil.getBoolean(
                                activity,
                                "isBuy",
                                false
                            )
                        ) {
                            // The coupon is requested only when SpUtil.getIsShow is false and the
                            // stored isBuy flag is true.
                            ApiNewMethods.instance.getCoupon(SocialMarketCouponObserver(this@SocialMarketNewFragment))
                        }
                    } else {
                        // Each tick schedules the next one a second later until the count reaches
                        // zero.
                        sendEmptyMessageDelayed(0, 1000)
                    }
                }
                // Dropping the queued tick ends the countdown without changing time; a later start
                // resets it.
                1 -> removeMessages(0)
            }
        }
    }

    /**
     * Starts the countdown when getNeedHandle allows it, then records two bury events; any
     * exception is logged under the tag erro instead of propagating.
     */
    override fun initData() {
        try {
            Log.e("nova", "日签初始化数据")
            if (SpUtil.getNeedHandle(context)) {
                handler.sendEmptyMessage(0)
            }
            BuryUtils.getInstance(activity).setBury("2673")
            val map: MutableMap<String, String> = HashMap()
            map["s0"] = "发现"
            BuryUtils.getInstance(activity)
                .setOtherBury("2581", map)
        } catch (e: Exception) {
            Log.e("erro", "nova日签请求报错" + e.message)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_social_market
    }

    override fun initView(view: View) {
        // Registration must happen before any share or refresh event is posted, or onMessageEvent
        // never runs; onDestroy undoes it.
        EventBus.getDefault().register(this)
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.rl_one).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.rl_two).setOnClickListener(this)
        initTabLayout()
    }

    /**
     * Tab titles and their page fragments, handed to TabItemFragmentAdapter in the same order.
     */
    var titles: MutableList<TabBean> = ArrayList()
    var mFragments: MutableList<BaseFragment> = ArrayList()
    var isFirst = true
    /**
     * Builds the tab titles and page list, then binds them to the pager; errors are swallowed
     * silently.
     */
    fun initTabLayout() {
        try {
            titles.add(TabBean("", "日签", ""))
            titles.add(TabBean("", "收藏", ""))
            socialMarketFragment = SocialMarketRecommendFragment()
            mFragments.add(socialMarketFragment)
            fragmentAdapter = TabItemFragmentAdapter(childFragmentManager, titles, mFragments)
            requireView().findViewById<NoScrollViewPager>(R.id.vp).adapter = fragmentAdapter
            // With the limit equal to the page count, every page stays created while off screen.
            requireView().findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit =
                mFragments.size
        } catch (e: Exception) {
        }
    }

    /**
     * 刷新viewPager
     */
    fun refreshFragment(index: Int, isFavor: Boolean) {
        (mFragments[0] as SocialMarketRecommendFragment).refreshFragment(index, isFavor)
    }

    /**
     * Forwards the index and status to the first page, which must be a
     * SocialMarketRecommendFragment or the cast throws.
     */
    fun refreshFragmentDongTai(index: Int, status: Int) {
        (mFragments[0] as SocialMarketRecommendFragment).refreshFragmentDongtai(index, status)
    }

    /**
     * Saves the bitmap as a timestamped PNG and shares that file: type 1 goes to shareLocalPicToQQ
     * and any other type to shareLocalPicToQQKongjian.
     */
    fun saveBitmap(bm: Bitmap, type: Int) {
        Log.e("nova", "type:$type")
        try {
            val file = FileUtil.saveBitmap(bm, "PIC_" + System.currentTimeMillis() + ".png")
            // A null file throws here and, like every failure in this method, is caught and
            // logged.
            mImgPath = file!!.path
            Log.e("nova", "图片路径:$mImgPath")
            if (type == 1) {
                val shareUtils = ThridShareUtils.getInstance(activity)
                shareUtils.regQQ()
                shareUtils.shareLocalPicToQQ(mImgPath)
            } else {
                val shareUtils = ThridShareUtils.getInstance(activity)
                shareUtils.regQQ()
                shareUtils.shareLocalPicToQQKongjian(mImgPath)
            }
        } catch (e1: Exception) {
            Log.e("nova", "图片erro:" + e1.message)
        }
    }

    /**
     * Shares the image at url to QQ, asking for external-storage write permission first when it is
     * missing.
     */
    private fun shareQQ(url: String) {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("nova", "没有写入权限")
            // Request code 10 routes the answer back to shareQQ in onRequestPermissionsResult.
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                10/**可以根据这个请求码自定义  */
            )
        } else {
            Glide.with(requireActivity()).asBitmap().load(url).into(object :
                    SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // Without mounted external storage the loaded bitmap is dropped and
                        // nothing is shared.
                        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                            return
                        }
                        saveBitmap(resource, 1)
                    }
                })
        }
    }

    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MyMessageEvent) {
        Log.e("111111", messageEvent.tag.toString())
        if (messageEvent.tag == EVENT_SHARE_QQPIC) {
            // The url is kept in the field before sharing so a permission prompt can retry with
            // the same address.
            url = messageEvent.content.toString()
            shareQQ(messageEvent.content.toString())
        } else if (messageEvent.tag == EVENT_SHARE_QQQUZE_PIC) {
            url = messageEvent.content.toString()
            shareQQ_space(messageEvent.content.toString())
        } else if (messageEvent.tag == EVENT_PUSH_GROUP_MINE ||
            messageEvent.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM ||
            messageEvent.tag == EVENT_REFRESH_EXIT_LOGIN
        ) {
            Log.e("22222", messageEvent.tag.toString())
            // These three tags reset the header to the first tab, refresh the recommend page and
            // hand the page list to the adapter again.
            requireView().findViewById<TextView>(R.id.title_one).setTextColor(
                resources.getColor(R.color.color_ff4555)
            )
            requireView().findViewById<View>(R.id.view_one).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.title_two).setTextColor(
                resources.getColor(R.color.color_202020)
            )
            requireView().findViewById<View>(R.id.view_two).visibility = View.INVISIBLE
            requireView().findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, true)
            socialMarketFragment.refreshAll()
            // The recommend fragment is added only if it is not already in mFragments.
            if (!mFragments.contains(socialMarketFragment)) {
                mFragments.add(socialMarketFragment)
            }
            // The adapter always gets the full current list, including a page that was just
            // re-added.
            fragmentAdapter.setList(mFragments)

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request codes 10 and 11 retry QQ and QQ-space sharing with the stored url; a denial only
        // shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //grantResults 是一个数组，里面装的是对应 permissions[] 中请求结果的权限授权情况，所以这里我们只有申请一个权限，所以只判断一个就好了。
        when (requestCode) {
            10 -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQQ(url)
            } else {
                toast("请通过权限才可分享")
            }
            11 -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQQ_space(url)
            } else {
                toast("请通过权限才可分享")
            }
        }
    }

    var url: String = ""
    private fun shareQQ_space(url: String) {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("nova", "没有写入权限")
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                11/**可以根据这个请求码自定义  */
            )
        } else {
            Glide.with(requireActivity())
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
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
     * Both header taps repaint the same pair of titles and underlines, then move the pager without
     * a scroll lock.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_one -> {
                requireView().findViewById<TextView>(R.id.title_one).setTextColor(
                    resources.getColor(R.color.color_ff4555)
                )
                requireView().findViewById<View>(R.id.view_one).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.title_two).setTextColor(
                    resources.getColor(R.color.color_202020)
                )
                requireView().findViewById<View>(R.id.view_two).visibility = View.INVISIBLE
                requireView().findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(0, true)
                BuryUtils.getInstance(context).setBury("4664")
            }
            R.id.rl_two -> {
                // The collect tab opens only for a logged-in user; otherwise LoginActivity starts
                // and the pager stays where it is.
                if (App.getApp().loginStat) {
                    requireView().findViewById<TextView>(R.id.title_two).setTextColor(
                        resources.getColor(R.color.color_ff4555)
                    )
                    requireView().findViewById<View>(R.id.view_two).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.title_one).setTextColor(
                        resources.getColor(R.color.color_202020)
                    )
                    requireView().findViewById<View>(R.id.view_one).visibility = View.INVISIBLE
                    requireView().findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1, true)
                    (mFragments.getOrNull(1) as? SocialCollectFragment)?.refreshData()
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    // isFinish is passed as true to LoginActivity.
                    intent.putExtra("isFinish", true)
                    startActivity(intent)
                }
                // This bury event is recorded whether or not the user was logged in.
                BuryUtils.getInstance(context).setBury("4665")
            }
            R.id.tv_search -> {
                BuryUtils.getInstance(activity).setBury("2327")
                val i = Intent()
                i.setClass(requireActivity(), SearchActivity::class.java)
                startActivity(i)
            }
        }
    }

    /**
     *
     * @param hidden If {@code true}, changes are being hidden;
     * If {@code false} they are being shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Counting runs only while the fragment is visible: showing resets and restarts it, hiding
        // stops it, and nothing happens when getNeedHandle is false.
        super.onHiddenChanged(hidden)
        if (SpUtil.getNeedHandle(context)) {
            if (!hidden) {
                time = AppTime.SOCIAL
                handler.sendEmptyMessage(0)
            } else {
                handler.sendEmptyMessage(1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts the countdown from the full AppTime.SOCIAL value instead of the
        // remaining time.
        if (SpUtil.getNeedHandle(context)) {
            time = AppTime.SOCIAL
            handler.sendEmptyMessage(0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping does not check getNeedHandle, so any running countdown ends whenever the
        // fragment pauses.
        handler.sendEmptyMessage(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val TAG = "SocialMarketNewFragment"
    }
}
