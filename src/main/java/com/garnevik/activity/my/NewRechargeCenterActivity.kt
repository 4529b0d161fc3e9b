/*
 * Lets the user pick one of three membership editions, each shown by a fragment under its own
 * title tab, and carries the purchase through order creation and payment. fragmentIndex (0
 * personal, 1 business, 2 personal-business) picks which lateinit data object is read by the tip,
 * the pay popup, the order request and tracking; the fragments' callbacks fill those objects.
 * Payment runs from the popup or goPay into toGetOrder, which calls getWeChatOrder or getZhiFuBao
 * according to type_pay. The order response either starts the payment app or, according to
 * pop_tencent_flag, opens phone binding or identity checks. An Alipay success or an
 * EVENT_PUSH_RECHARGE event posts EVENT_PRIVILEGE_VIP and finishes the activity a second later.
 */
package com.garnevik.activity.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.azhon.appupdate.utils.LogUtil
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.OaID.Rom
import com.garnevik.R
import com.garnevik.activity.ChatActivity
import com.garnevik.activity.eventbus.EVENT_PRIVILEGE_VIP
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.activity.my.frags.BusinessRechargeCenterFragment
import com.garnevik.activity.my.frags.PersonBusinessRechargeCenterFragment
import com.garnevik.activity.my.frags.PersonalRechargeFragment
import com.garnevik.bean.GetUserInfoBeanNew
import com.garnevik.bean.NoDataBeanNew
import com.garnevik.bean.ShuangDanGoBeanNew
import com.garnevik.bean.ThreeCheckBean
import com.garnevik.bean.ThridBindPhoneNewBean
import com.garnevik.bean.UniqueIdBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.dialog.NewPicDownLoadDialog
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.AliPayBean
import com.garnevik.common.entity.AppParameters
import com.garnevik.common.entity.CheckBean
import com.garnevik.common.entity.MonthDataBean
import com.garnevik.common.entity.WexinOrderBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.AllVipTypeBean
import com.garnevik.common.newNetWork.bean.BusinessVipData
import com.garnevik.common.newNetWork.bean.PersonBusinessVipData
import com.garnevik.common.newNetWork.bean.PersonalVipData
import com.garnevik.common.newNetWork.bean.VipType
import com.garnevik.common.utils.ActivityTimeUtil
import com.garnevik.common.utils.CenterToast
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.GlideUtils
import com.garnevik.common.utils.HmacSHA1
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.RandomUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.SpUtilExceptUser
import com.garnevik.common.utils.setImageCircle
import com.garnevik.common.utils.toast
import com.garnevik.content.EventTag
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods
import com.garnevik.wxapi.WXPayEntryActivity
import com.garnevik.zhifubao.AuthResult
import com.garnevik.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Hosts the three recharge fragments and implements their callback interfaces so each fragment can
 * hand its selected plan back. mHandler is created with the activity and so runs on the thread
 * that constructs it. It receives the Alipay result from the worker thread and also runs the
 * verification-code countdown and the promotion countdown.
 */
class NewRechargeCenterActivity : BaseActivity(), View.OnClickListener,
        PersonalRechargeFragment.MySendValue,
        BusinessRechargeCenterFragment.MyBusinessSendValue, PersonBusinessRechargeCenterFragment.MyPersonBusinessSendValue {

    /**
     * Fragment currently visible in recharge_frameLayout. switchFragment hides it before showing
     * the next one and then replaces it. It stays null until the first switch, so that first
     * switch only adds or shows.
     */
    private var mCurrentFragment: BaseFragment? = null
    /**
     * Cached instance of the business fragment. showBusinessFragment first looks it up by tag, so
     * a fragment already held by the fragment manager is reused instead of added a second time.
     */
    private var mBusinessRechargeCenterFragment: BusinessRechargeCenterFragment? = null
    /**
     * Cached instance of the personal-business fragment, resolved the same way as the business
     * one: first by tag, then by creating a new one.
     */
    private var mPersonBusinessRechargeCenterFragment: PersonBusinessRechargeCenterFragment? = null

    /**
     * Start time in epoch milliseconds, set in initView. The vip-type response uses it to report
     * how many milliseconds the list took to arrive.
     */
    var stime = 0L;

    /**
     * 个人版支付信息
     */
    lateinit var mPersonalVipData: PersonalVipData

    /**
     * 是否为包月支付
     */
    var isPayMonth = false

    /**
     * Order id from the most recent order response, WeChat or Alipay. trackActivate sends it with
     * the third report, so it always refers to the last order created.
     */
    var order_id = 0

    /**
     * 企业协作版支付信息
     */
    lateinit var mBusinessVipData: BusinessVipData

    /**
     * 个人协作版
     */
    lateinit var mPersonBusinessVipData: PersonBusinessVipData

    /**
     * Index of the edition on screen: 0 personal, 1 business, 2 personal-business. Every when on
     * it reads the matching lateinit data object. That object must have been delivered by its
     * fragment before toGetOrder, initPopupWindow, goPay or trackActivate run on that index;
     * otherwise the lateinit access throws.
     */
    private var fragmentIndex = 1;

    /**
     * vip_type of the logged-in user as text, set in showUserInfo. If there is no user info,
     * toString on null makes it the text "null".
     */
    lateinit var current_vipType: String

    /**
     * Source label from the intent extra. The pay button reports it with its event when it is
     * non-empty.
     */
    var formto = ""

    /**
     * Payment origin from the intent extra. The order requests send it as pay_origin, and fall
     * back to "android" when it is empty.
     */
    var origin = ""

    /**
     * Tab requested by the launching intent. showUI overwrites this initial 1 with the extra, or
     * with 3 when the extra is absent.
     */
    private var jumpType = 1;

    /**
     * SharedPreferences key, used through SpUtil, for the flag that the redirect to the
     * personal-business tab has happened at least once.
     */
    private val POPUP_SHOWN_KEY = "popupShown"
    /**
     * SpUtil key for the epoch-millisecond time of the last redirect, compared against a ten-day
     * window in onClick.
     */
    private val LAST_POPUP_TIME_KEY = "lastPopupTime"
    private var isPopupShown: Boolean = false

    var isFirst = false

    /**
     * Epoch milliseconds when initData ran. The back button reports the time spent on the page
     * from this value.
     */
    var readStartTime: Long = 0
    /**
     * Reports the two stored point values, records the start time, reads the intent extras and
     * starts the vip-type and promotion requests. The promotion callback writes to tv_activity_tip
     * and the countdown views. Those are bound in showActivityDownTime, so that method must have
     * run before the response arrives.
     */
    override fun initData() {
        val preUser = SpUtilExceptUser.getString(this, "point")
        val preUserM = SpUtilExceptUser.getString(this, "pointM")
        val preUserP: MutableMap<String, String> = HashMap()
        preUserP["s0"] = preUser
        preUserP["s1"] = preUserM
        BuryUtils.getInstance(application).setOtherBury("6540", preUserP);
        readStartTime = System.currentTimeMillis()
         // Casting to String? and calling toString turns a missing extra into the four-letter text
         // "null" instead of null. That is why origin is compared with "null" just below.
         formto = (intent.getStringExtra("formto") as String?).toString()
         origin = (intent.getStringExtra("origin") as String?).toString()

        // Only origin is normalised. An empty origin makes both order requests send pay_origin
        // "android".
        if ("null" == origin) {
            origin = ""
        }
        // Both requests run in parallel under mDisposables. Neither one depends on the other's
        // result.
        getvipLevel()
        requsetNetShuangDanGoMethod()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_recharge_center
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * 设置页面
     */
    override fun initView() {
        // The timer starts before the tabs are built, so the elapsed time reported by getvipLevel
        // includes view setup.
        stime = System.currentTimeMillis();
        super.setStatusBarColor(0, false)
        val ivBack = findViewById<ImageView>(R.id.img_back)
        ivBack.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_kefu).setOnClickListener(this)

        // All three tab containers share onClick. Each id has its own branch there, and those
        // branches decide whether the personal and personal-business taps are redirected.
        findViewById<ConstraintLayout>(R.id.cl_vip_title1).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_vip_title2).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_vip_title3).setOnClickListener(this)
        Log.i("showui", "111")

        // showUI selects the first tab and fragment. showActivityDownTime then binds the promotion
        // views and starts the daily countdown on mHandler.
        showUI()
        showActivityDownTime();
    }

    /**
     * A jumpType of 3 hides the personal-business title. Any value other than 2, including
     * a missing value that defaults to 3, opens the business fragment.
     */
    private fun showUI() {
        //jumpType 为 3 时隐藏个人协作版标签
        if (intent.hasExtra("jumpType")) {
            // extras is known to be non-null here because hasExtra returned true. A value of 3
            // removes the personal-business tab from the layout.
            if ((intent.extras!!.getInt("jumpType") == 3)) {
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).visibility = View.GONE
            }
        }
        // A missing extra defaults to 3, so the business tab is the one shown when the launcher
        // passes nothing.
        jumpType = intent.getIntExtra("jumpType", 3)
        when (jumpType) {
            2 -> {
                // The tab styling is applied before the fragment switch. Both must agree, since
                // onClick later compares fragmentIndex to decide its redirects.
                addTableUIFun(2)
                showPersonalBusinessFragment()
            }
            else -> {
                addTableUIFun(3)
                showBusinessFragment() //默认展示企业协作版
            }
        }
    }

    /**
     * The fragments use these accessors to read or change the index and jumpType. Changing
     * fragmentIndex here does not restyle the tabs or switch fragments; it only changes which data
     * object later steps read.
     */
    fun getFragmentIndex(): Int {
        return fragmentIndex
    }

    fun setFragmentIndex(fragmentIndex: Int) {
        this.fragmentIndex = fragmentIndex
    }

    fun getJumpType(): Int {
        return jumpType
    }

    fun setJumpType(type: Int) {
        this.jumpType = type
    }

    /**
     * 切换顶部标签样式
     */
    private fun addTableUIFun(type: Int) {
        // Each tab is a third of the screen width by 37 dp high. For example, a 1080 px wide
        // screen gives 360 px per tab. The selected tab gets color_5D3600, full alpha and its
        // icon. The other two get color_942e00, alpha 0.55 and hidden icons. A type other than 1,
        // 2 or 3 changes nothing.
        val with = ScreenUtils.getScreenWidth(this) / 3
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_title_vip1).setTextColor(resources.getColor(R.color.color_5D3600))
                findViewById<TextView>(R.id.tv_title_vip2).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip3).setTextColor(resources.getColor(R.color.color_942e00))

                findViewById<TextView>(R.id.tv_title_vip1).textSize = 13f;
                findViewById<TextView>(R.id.tv_title_vip2).textSize = 13f;
                findViewById<TextView>(R.id.tv_title_vip3).textSize = 13f;

                // The same LayoutParams variable is fetched, resized and reassigned for each tab
                // in turn. Reassigning layoutParams is what makes the view take the new size.
                var layoutParams1 = findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams
                layoutParams1.width = with
                layoutParams1.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams = layoutParams1

                layoutParams1 = findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams
                layoutParams1.width = with
                layoutParams1.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams = layoutParams1

                layoutParams1 = findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams
                layoutParams1.width = with
                layoutParams1.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams = layoutParams1

                findViewById<ImageView>(R.id.iv_icon1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_icon2).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_icon3).visibility = View.GONE
                // z is reset to 0 for all three tabs in every branch, so no tab stays raised above
                // the others after a switch.
                findViewById<ConstraintLayout>(R.id.cl_vip_title3).z = 0f
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).z = 0f
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).z = 0f

                findViewById<TextView>(R.id.tv_title_vip2).alpha = 0.55f
                findViewById<TextView>(R.id.tv_title_vip3).alpha = 0.55f
                findViewById<TextView>(R.id.tv_title_vip1).alpha = 1f

            }
            2 -> {
                findViewById<TextView>(R.id.tv_title_vip1).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip2).setTextColor(resources.getColor(R.color.color_5D3600))
                findViewById<TextView>(R.id.tv_title_vip3).setTextColor(resources.getColor(R.color.color_942e00))

                findViewById<TextView>(R.id.tv_title_vip1).textSize = 13f;
                findViewById<TextView>(R.id.tv_title_vip2).textSize = 13f;
                findViewById<TextView>(R.id.tv_title_vip3).textSize = 13f;

                var layoutParams = findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams
                layoutParams.width = with
                layoutParams.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams = layoutParams

                layoutParams = findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams
                layoutParams.width = with
                layoutParams.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams = layoutParams


                layoutParams = findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams
                layoutParams.width = with
                layoutParams.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams = layoutParams

                findViewById<ImageView>(R.id.iv_icon2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_icon1).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_icon3).visibility = View.GONE

                findViewById<ConstraintLayout>(R.id.cl_vip_title3).z = 0f
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).z = 0f
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).z = 0f

                findViewById<TextView>(R.id.tv_title_vip1).alpha = 0.55f
                findViewById<TextView>(R.id.tv_title_vip3).alpha = 0.55f
                findViewById<TextView>(R.id.tv_title_vip2).alpha = 1f
            }
            3 -> {
                findViewById<TextView>(R.id.tv_title_vip1).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip2).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip3).setTextColor(resources.getColor(R.color.color_5D3600))

                findViewById<TextView>(R.id.tv_title_vip1).textSize = 13f;
                findViewById<TextView>(R.id.tv_title_vip2).textSize = 13f;
                findViewById<TextView>(R.id.tv_title_vip3).textSize = 13f;

                var layoutParams5 =
                    findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams
                layoutParams5.width = with
                layoutParams5.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams = layoutParams5

                layoutParams5 = findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams
                layoutParams5.width = with
                layoutParams5.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams = layoutParams5

                layoutParams5 = findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams
                layoutParams5.width = with
                layoutParams5.height = ScreenUtils.dip2px(this, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams = layoutParams5

                findViewById<ImageView>(R.id.iv_icon3).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_icon1).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_icon2).visibility = View.GONE

                findViewById<ConstraintLayout>(R.id.cl_vip_title1).z = 0f
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).z = 0f
                findViewById<ConstraintLayout>(R.id.cl_vip_title3).z = 0f

                findViewById<TextView>(R.id.tv_title_vip2).alpha = 0.55f
                findViewById<TextView>(R.id.tv_title_vip1).alpha = 0.55f
                findViewById<TextView>(R.id.tv_title_vip3).alpha = 1f
            }
        }
    }


    /**
     * 获取会员类型
     */
    private fun getvipLevel() {
        // Loads the list of all vip types as raw JSON, then fills the user header. A parse
        // failure, or any exception inside showUserInfo such as a non-numeric vip_type, is caught
        // and only logged, so the header stays unfilled.
        ApiMethods.instance.get_all_vip_type_list(object :
            BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("KM", "----------get_all_vip_type_list------------>doOnError: " + e.message)
            }

            override fun doOnNext(t: String) {
                Log.e("KM", "---------get_all_vip_type_list------------->doOnNext: " + t)

                try {
                    // Gson builds AllVipTypeBean from the raw response string. The list it carries
                    // is compared with the stored user type in showUserInfo.
                    val allVipTypeBean = Gson().fromJson<AllVipTypeBean>(t, AllVipTypeBean::class.java)
                    showUserInfo(allVipTypeBean)
                    val premap: MutableMap<String, String> = LinkedHashMap()
                    premap["s0"] = "pay"
                    // Elapsed milliseconds since initView, for example 1,700,000,000,450 minus
                    // 1,700,000,000,000 gives "450".
                    premap["st"] = (System.currentTimeMillis() - stime).toString()
                    BuryUtils.getInstance(this@NewRechargeCenterActivity)
                        .setOtherBury("167", premap)


                } catch (e: Exception) {
                    Log.e("KM", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }
        })

    }

    /**
     * 更新用户信息
     *
     * @param allVipTypeBean 全部VIP信息
     */
    private fun showUserInfo(allVipTypeBean: AllVipTypeBean) {
        // User details come from the cached login info in App, not from this response. The
        // response only decides the tip colour.
        val loginInfoSaveBean = App.getApp().infoSave
        // The avatar is loaded only when the cached URL is non-empty, so a user without one keeps
        // the layout's default image.
        if (!TextUtils.isEmpty(loginInfoSaveBean?.avatar)) {
            findViewById<ImageView>(R.id.img_user).setImageCircle(
                this,
                loginInfoSaveBean?.avatar
            )
        }
        findViewById<TextView>(R.id.tv_user_name).text = loginInfoSaveBean?.username
        findViewById<TextView>(R.id.tv_user_id).text = "(ID:" + loginInfoSaveBean?.uniqueId + ")"
        val vip_type = loginInfoSaveBean?.vip_type
        current_vipType = vip_type.toString()
        //更新会员状态
        val vipList: List<VipType> = allVipTypeBean.list
        // Stops at the first list entry whose vip_type equals the user's. If none matches, the tip
        // colour stays as it is.
        for (vipType in vipList) {
            if (vipType.vip_type == current_vipType) {
                // The type is parsed as an integer. For example, "3" gives color_666666, while "1"
                // or "2" gives color_B4B4B4. Text that is not a number throws, and getvipLevel's
                // catch swallows it.
                if (Integer.parseInt(current_vipType) > 2) {
                    findViewById<TextView>(R.id.tv_vip_tip).setTextColor(resources.getColor(R.color.color_666666))
                } else {
                    findViewById<TextView>(R.id.tv_vip_tip).setTextColor(resources.getColor(R.color.color_B4B4B4))
                }
                break
            }
        }

    }

    /**
     * Unlike the other two editions, no field caches this fragment. It is looked up by tag on
     * every call and created only if the fragment manager does not hold one.
     */
    private fun showPersonalFragment() {
        fragmentIndex = 0
        val fragment = supportFragmentManager.findFragmentByTag("PersonalRechargeFragment")
        switchFragment(mCurrentFragment, fragment as? PersonalRechargeFragment ?: PersonalRechargeFragment(), "PersonalRechargeFragment")
    }

    /** The coupon list is started for the personal tab (request 101), which applies the chosen coupon. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is forwarded only to the fragment tagged PersonalRechargeFragment. If that
        // fragment has never been added, the lookup returns null and nothing is forwarded.
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("PersonalRechargeFragment")?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 显示个人协作
     */
    private fun showPersonalBusinessFragment() {
        // The index is set before the switch, so anything reading fragmentIndex while the fragment
        // attaches already sees 2.
        fragmentIndex = 2
        // A fragment restored by the fragment manager under this tag is adopted before a new one
        // is created. This keeps one instance per tag in the container.
        if (mPersonBusinessRechargeCenterFragment == null) {
            val fragment =
                supportFragmentManager.findFragmentByTag("PersonBusinessRechargeCenterFragment")
            mPersonBusinessRechargeCenterFragment =
                if (fragment is PersonBusinessRechargeCenterFragment) fragment else null
        }
        if (mPersonBusinessRechargeCenterFragment == null) {
            mPersonBusinessRechargeCenterFragment = PersonBusinessRechargeCenterFragment()
        }
        if (mPersonBusinessRechargeCenterFragment != null) {
            switchFragment(
                mCurrentFragment, mPersonBusinessRechargeCenterFragment!!,
                "PersonBusinessRechargeCenterFragment"
            )
        }
    }

    /**
     * 显示企业协作
     */
    private fun showBusinessFragment() {

        // Same lookup order as the personal-business tab: cached field, then tag, then a new
        // instance, with index 1.
        fragmentIndex = 1
        if (mBusinessRechargeCenterFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("BusinessRechargeCenterFragment")
            mBusinessRechargeCenterFragment =
                if (fragment is BusinessRechargeCenterFragment) fragment else null
        }
        if (mBusinessRechargeCenterFragment == null) {
            mBusinessRechargeCenterFragment = BusinessRechargeCenterFragment()
        }
        if (mBusinessRechargeCenterFragment != null) {
            switchFragment(
                mCurrentFragment, mBusinessRechargeCenterFragment!!,
                "BusinessRechargeCenterFragment"
            )
        }
    }

    /**
     * Does nothing when asked to switch to the fragment already shown, or while the activity is
     * finishing. In that case the fragment is not switched and no event is reported.
     */
    private fun switchFragment(from: BaseFragment?, to: BaseFragment, tag: String) {
        if (from !== to && !isFinishing) {
            val transaction = supportFragmentManager.beginTransaction()
            if (from != null) {
                transaction.hide(from)
            }
            if (to.isAdded) {
                // commitAllowingStateLoss does not throw if the state has already been saved, but
                // the transaction may then be lost on restore.
                transaction.show(to).commitAllowingStateLoss()
            } else {
                transaction.add(R.id.recharge_frameLayout, to, tag).commitAllowingStateLoss()
            }
            // executePendingTransactions applies the transaction at once. The target fragment is
            // therefore attached and visible before mCurrentFragment is updated and before the
            // caller continues.
            supportFragmentManager.executePendingTransactions()
            mCurrentFragment = to
            //bury
            if ("BusinessRechargeCenterFragment" == tag) {
                val preUserP0: MutableMap<String, String> = HashMap()
                preUserP0["s0"] = "company_business"
                BuryUtils.getInstance(this).setOtherBury("1364", preUserP0);

            } else {
                val preUserP0: MutableMap<String, String> = HashMap()
                preUserP0["s0"] = "personal_business"
                BuryUtils.getInstance(this).setOtherBury("1364", preUserP0);
            }
        }
    }

    /**
     * 获取到个人协作信息
     */
    override fun personBusiness(data: PersonBusinessVipData) {
        // Each of the three callbacks stores its data and refreshes the tip. Data from a fragment
        // whose tab is not current is kept for later, but it does not change the tip now.
        LogUtils.e("shoudao xingxi")
        mPersonBusinessVipData = data
        showPayUI();
    }

    /**
     * 获取到个人版信息
     */
    override fun personal(mess: PersonalVipData) {
        mPersonalVipData = mess
        showPayUI();
    }

    /**
     * 获取到企业协作版
     */
    override fun business(data: BusinessVipData) {
        mBusinessVipData = data
        showPayUI();
    }

    /**
     * Shows the hint of the data object matching fragmentIndex. Every exception is swallowed,
     * including the lateinit error when that object has not arrived yet, so the tip simply keeps
     * its old text.
     */
    private fun showPayUI() {
        try {
            when (fragmentIndex) {
                //个人版
                0 -> {
                    try {
                        findViewById<TextView>(R.id.tv_vip_tip).text = mPersonalVipData.hint
                    } catch (e: Exception) {

                    }
                }
                //企业协作版
                1 -> {
                    try {
                        findViewById<TextView>(R.id.tv_vip_tip).text = mBusinessVipData.hint
                    } catch (e: Exception) {
                        LogUtils.e("异常啦：")
                    }
                }
                //个人协作版
                2 -> {
                    try {
                        // The personal-business hint is written only when non-empty, so an empty
                        // hint leaves the previous tip on screen. The other two editions overwrite
                        // the tip even with an empty hint.
                        if (mPersonBusinessVipData.hint.length > 0) {
                            findViewById<TextView>(R.id.tv_vip_tip).text = mPersonBusinessVipData.hint
                        }
                    } catch (e: java.lang.Exception) {
                        LogUtils.e("异常啦：")
                    }

                }
            }
        } catch (e: java.lang.Exception) {

        }


    }

    /**
     * Dispatches all clicks on this activity's views. The three title branches implement tab
     * switching; for two of them, an extra rule decides whether the tap is redirected to the
     * personal-business tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                val newMap: MutableMap<String, String> = LinkedHashMap()
                // Time on the page in milliseconds since initData. For example, a start of 1,000
                // and a tap at 16,000 report "15000".
                newMap["ht"] = (System.currentTimeMillis() - readStartTime).toString();
                BuryUtils.getInstance(this)
                    .setOtherBury("3335", newMap)

                this@NewRechargeCenterActivity.finish()
            }
            R.id.iv_kefu -> {
                // Opening customer chat clears isPayMonth, so a later one-time order is not
                // treated as a monthly one.
                isPayMonth = false
                val intent = Intent(this, ChatActivity::class.java)
                intent.putExtra("vipTypeName", App.getApp().infoSave?.vipName)
                startActivity(intent)
                BuryUtils.getInstance(this).setBury("3336")
            }
            R.id.cl_vip_title1->{
                BuryUtils.getInstance(this).setBury("5218")

                //点击个人版，10天弹出一次
                val context = this
                // A default of 0 means no redirect has been recorded. The difference from now is
                // then far above ten days.
                val lastPopupTime = SpUtil.getLong(context, LAST_POPUP_TIME_KEY, 0)
                val currentTime = Calendar.getInstance().timeInMillis

                // The redirect is only considered when the business tab (index 1) is current. From
                // any other tab, tapping the personal title shows the personal tab.
                if (fragmentIndex == 1){
                    // On the first tap, or once ten days have passed, the tap is redirected to the
                    // personal-business tab by showChargeVipDialog. Otherwise the personal tab
                    // is shown.
                    if (!SpUtil.getBoolean(context, POPUP_SHOWN_KEY, false)){
                        isfist=true
                        istwo=false
                        showChargeVipDialog();
                        Log.e("vio","第一次显示")
                    }else{
                        Log.e("vio","第二次显示")
                        // The window is 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, which still
                        // fits in an Int. For example, a last time of 1,000,000,000 and a current
                        // time of 1,900,000,000 differ by 900,000,000, so the tap is redirected
                        // again.
                        if (currentTime - lastPopupTime >= 10 * 24 * 60 * 60 * 1000) { // 超过10天
                            isfist=true
                            istwo=false
                            Log.e("vio","时间大于十天")
                            showChargeVipDialog();
                        }else{
                            Log.e("vio","时间小于十天")
                            showPersonalFragment()
                            addTableUIFun(1)
                        }
                    }
                }else{
                    showPersonalFragment()
                    addTableUIFun(1)
                }

            }
            R.id.cl_vip_title2->{
                // Tapping personal-business follows the same gate as the personal tab, but both
                // outcomes end on the personal-business tab. The gate only decides whether the
                // shown flag and the ten-day timestamp are saved again.
                BuryUtils.getInstance(this).setBury("5885")

                //点击个人协作版，10天弹出一次
                val personal = SpUtil.getLong(this@NewRechargeCenterActivity,LAST_POPUP_TIME_KEY , 0)
                val current: Long = Calendar.getInstance().timeInMillis

                if (fragmentIndex == 1){
                    if (!SpUtil.getBoolean(this@NewRechargeCenterActivity,POPUP_SHOWN_KEY , false)){
                        isfist=false
                        istwo=true
                        showChargeVipDialog();
                        Log.e("vio","第一次显示")
                    }else{
                        Log.e("vio","第二次显示")
                        // Reads the same LAST_POPUP_TIME_KEY as the personal tab, so a redirect
                        // from either tab restarts the shared ten-day window.
                        if ((current - personal >= 10 * 24 * 60 * 60 * 1000)) { // 超过10天
                            Log.e("vio","时间大于十天")
                            isfist=false
                            istwo=true
                            showChargeVipDialog();
                        }else{
                            Log.e("vio","时间小于十天")
                            Log.e("vio","$current"+"行"+"$personal")
                            showPersonalBusinessFragment()
                            addTableUIFun(2);
                        }
                    }
                }else{
                    showPersonalBusinessFragment()
                    addTableUIFun(2);
                }
            }
            // The business tab has no gate and always switches directly.
            R.id.cl_vip_title3->{
                BuryUtils.getInstance(this).setBury("5219")
                showBusinessFragment()
                addTableUIFun(3)
            }
            // Opens the pay popup. On the personal tab, the agreement must be accepted first;
            // otherwise a toast shows and nothing opens. This branch reads mPersonalVipData, so
            // that data must already be delivered when the personal tab is current.
            2131232165 -> {
                //打开支付弹窗
                if (fragmentIndex == 0 && !mPersonalVipData.isAgree) {
                    toast("请先同意相关协议")
                    return
                }
                BuryUtils.getInstance(this).setBury("8233")
                initPopupWindow()
            }
        }
    }

    /**
     * Shows the upgrade notice with the server-provided text. Confirming calls toGetOrder, and the
     * value the dialog passes back is ignored.
     */
    private fun showBusinessDialogFun(hintText: String) {
        ShowDialog.showBusinessVipUpBuyDialog(
            this,
            hintText
        ) { textToast: Any? -> toGetOrder() }
    }

    /**
     * Records the start time in whole seconds under pay_start for upPoint, then orders through the
     * current edition's type_pay. A type_pay of 0 goes to WeChat and 1 goes to Alipay. Any other
     * value creates no order.
     */
    private fun toGetOrder() {

        SharePreferenceHelp(this).setStringValue(
            "pay_start",
            System.currentTimeMillis().div(1000).toString()
        )
        when (fragmentIndex) {
            //个人版
            0 -> {
                //跳转支付
                if (mPersonalVipData.type_pay == 0) {
                    getWeChatOrder();
                } else if (mPersonalVipData.type_pay == 1) {
                    //支付宝支付
                    getZhiFuBao();
                }
            }
            //企业协作版
            1 -> {
                //跳转支付
                if (mBusinessVipData.type_pay == 0) {
                    getWeChatOrder();
                } else if (mBusinessVipData.type_pay == 1) {
                    //支付宝支付
                    getZhiFuBao();
                }
            }
            //个人协作版
            2 -> {
                //跳转支付
                if (mPersonBusinessVipData.type_pay == 0) {
                    getWeChatOrder();
                } else if (mPersonBusinessVipData.type_pay == 1) {
                    //支付宝支付
                    getZhiFuBao();
                }
            }
        }

    }

    /**
     * 获取支付宝支付信息，进行支付
     */
    private fun getZhiFuBao() {

        // Builds the Alipay order request for the current edition. Index 0 and 1 read their own
        // data, and every other index reads the personal-business data. The coupon id is sent
        // along, so the server prices the order with the coupon the fragment selected.
        val mapParams: MutableMap<String, String> = LinkedHashMap()
        mapParams["update"] = "1"
        mapParams["uid"] = "" + App.getApp().infoSave?.id.toString()
        mapParams["pay_way"] = "alipay"
        if (!TextUtils.isEmpty(origin)) {
            mapParams["pay_origin"] = origin
        } else {
            mapParams["pay_origin"] = "android"
        }
        when (fragmentIndex) {
            //个人版
            0 -> {
                mapParams["type"] = mPersonalVipData.vipType
                mapParams["couponId"] = mPersonalVipData.couponId
            }
            //企业协作版
            1 -> {
                mapParams["type"] = mBusinessVipData.vipType
                mapParams["couponId"] = mBusinessVipData.couponId
            }
            //个人协作版
            else -> {
                mapParams["type"] = mPersonBusinessVipData.vipType
                mapParams["couponId"] = mPersonBusinessVipData.couponId
            }
        }
        // Errors from the order request are ignored, so a failed request shows nothing to the
        // user.
        ApiMethods.instance.post_create_order(mapParams, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
            }

            override fun doOnNext(t: String) {
                try {
                    val aliPayBean = Gson().fromJson<AliPayBean>(t, AliPayBean::class.java)
                    // pop_tencent_flag and order_id are stored before branching. The check dialogs
                    // and their retry paths read the flag later, and trackActivate reads the order
                    // id.
                    pop_tencent_flag = aliPayBean.pop_tencent_flag
                    order_id = aliPayBean.order_id

                    // A flag of 1 requires phone binding. A flag of 2 or 3 first loads the user's
                    // phone number for the identity check. No payment is started on these paths;
                    // the user has to pay again after the check.
                    if (aliPayBean.pop_tencent_flag == 1) {
                        showPhoneCheckDialog()
                    } else if (aliPayBean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                    } else if (aliPayBean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                    } else {
                        // The payment app is started first. The event and the analytics record
                        // that follow describe the launched order, not its outcome, which arrives
                        // later on mHandler.
                        toAliPay(aliPayBean)
                        if (aliPayBean.pay_ways != null) {
                            val premap: MutableMap<String, String> = LinkedHashMap();
                            premap["s0"] = "ali"
                            BuryUtils.getInstance(this@NewRechargeCenterActivity)
                                .setOtherBury("2361", premap)
                        }

                        val punchMap: MutableMap<String, String> = LinkedHashMap()
                        punchMap["userid"] = App.getApp().infoSave?.id?.toString() ?: ""
                        punchMap["orderid"] = "" + aliPayBean.order_id.toString()
                        punchMap["item"] = "Ali_画报君会员"
                        // The amount is the price converted to Int and multiplied by 100. For
                        // example, a price of 30 gives "3000". Any exception in this block,
                        // including a parse failure, is swallowed silently.
                        punchMap["amount"] = "" + (aliPayBean.price.toInt() * 100).toString()
                        MobclickAgent.onEvent(this@NewRechargeCenterActivity, "__finish_payment", punchMap)
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        })
    }

    /**
     * 唤起支付宝支付
     *
     * @param aliPayBean 支付宝参数
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // handed to mHandler, which handles it on the thread that created the activity.
        val payRunnable = Runnable {
            val alipay = PayTask(this@NewRechargeCenterActivity)
            val result = alipay.payV2(
                aliPayBean?.alipayIframe,
                true
            )
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    /**
     * SDK_PAY_FLAG carries the map from payV2, and SDK_AUTH_FLAG carries an authorization result.
     * The same handler also runs countDownTask and task, so removeCallbacks on it must name the
     * exact Runnable.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.result // 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        val premap: MutableMap<String, String> = BuryUtils.getMap()
                        // s4 is added only when TEQUAN_LUJING is stored, so the success event
                        // carries it just for purchases that have that value.
                        addParmMethod(premap);
                        BuryUtils.getInstance(this@NewRechargeCenterActivity)
                            .setOtherBury("3531", premap)
                        toast("支付成功")

                        // The result is reported, then trackActivate sends the conversion reports
                        // for the current edition. The event post and finish wait 1000 ms, giving
                        // these steps time to run before the activity closes.
                        upPoint("success");
                        trackActivate();
                        Handler().postDelayed({
                            val eventMyMessage = MyMessageEvent()
                            eventMyMessage.tag = EVENT_PRIVILEGE_VIP
                            EventBus.getDefault().post(eventMyMessage)
                            this@NewRechargeCenterActivity.finish()
                        }, 1000)

                        // Both point values are reported once more and then cleared. This way a
                        // later visit does not report a purchase that has already been recorded.
                        val preUser = SpUtilExceptUser.getString(this@NewRechargeCenterActivity, "point")
                        val preUserM = SpUtilExceptUser.getString(this@NewRechargeCenterActivity,"pointM")
                        val preUserP: MutableMap<String, String> = HashMap()
                        preUserP["s0"] = preUser
                        preUserP["s1"] = preUserM
                        BuryUtils.getInstance(application).setOtherBury("6541",preUserP)

                        SpUtilExceptUser.putString(this@NewRechargeCenterActivity, "point", "")
                        SpUtilExceptUser.putString(this@NewRechargeCenterActivity, "pointM", "")

                    } else {
                        // Every status other than "9000", including a cancel, counts as not
                        // finished and is reported as "error".
                        toast("支付未完成")
                        upPoint("error");
                    }
                }
                SDK_AUTH_FLAG -> {
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                        toast("auth_success:$authResult")
                    } else {
                        // 其他状态值则为授权失败
                        toast("auth_failed:$authResult")
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 上报支付结果埋点
     */
    private fun upPoint(content: String) {

        // Reads the start time that toGetOrder saved in whole seconds. parseInt relies on that
        // format; the monthly flow writes milliseconds to a different key, pay_month_start.
        var preUserTime: String? = SharePreferenceHelp(this).getStringValue("pay_start")
        var end: Long = 0;
        var costTime: Int = 0
        if (preUserTime != null) {
            end = System.currentTimeMillis().div(1000);
            var begin = Integer.parseInt(preUserTime);
            costTime = (end - begin).toInt();
        }

        val premap: MutableMap<String, String> = LinkedHashMap()
        // Only the Alipay handler calls this, so the reported channel is always "ali". The outcome
        // text goes in s1.
        premap["s0"] = "ali"
        premap["s1"] = content

        BuryUtils.getInstance(this).setOtherBury("2361", premap);

    }

    /**
     * 附加特权路径埋点参数
     */
    private fun addParmMethod(premap: MutableMap<String, String>) {
        // Reads TEQUAN_LUJING from the no_config preferences. An empty or missing value adds
        // nothing, so s4 appears only when a path was stored.
        val isScreenPlay = getSharedPreferences("no_config", Context.MODE_PRIVATE)
            .getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(isScreenPlay)) {
            premap["s4"] = isScreenPlay.toString();
        }
    }

    /**
     * 获取微信订单
     */
    private fun getWeChatOrder() {

        // Mirrors getZhiFuBao with pay_way "wx". The uid is the cached user id, or an empty string
        // when no user info is cached.
        val mapParams: MutableMap<String, String> = LinkedHashMap()
        mapParams["update"] = "1"
        mapParams["uid"] = App.getApp().infoSave?.id?.toString() ?: ""
        mapParams["pay_way"] = "wx"
        if (!TextUtils.isEmpty(origin)) {
            mapParams["pay_origin"] = origin
        } else {
            mapParams["pay_origin"] = "android"
        }
        when (fragmentIndex) {
            //个人版
            0 -> {
                mapParams["type"] = mPersonalVipData.vipType
                mapParams["couponId"] = mPersonalVipData.couponId
            }
            //企业协作版
            1 -> {
                mapParams["type"] = mBusinessVipData.vipType
                mapParams["couponId"] = mBusinessVipData.couponId
            }
            //个人协作版
            else -> {
                mapParams["type"] = mPersonBusinessVipData.vipType
                mapParams["couponId"] = mPersonBusinessVipData.couponId
            }
        }
        // The same order endpoint serves both channels. Only pay_way differs, and the response is
        // parsed as WexinOrderBean here.
        ApiMethods.instance.post_create_order(mapParams, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
            }

            override fun doOnNext(t: String) {
                try {
                    val wexinOrderBean = Gson().fromJson<WexinOrderBean>(t, WexinOrderBean::class.java)
                    // The flag and the order id are stored for the later check dialogs and
                    // trackActivate, exactly as in the Alipay flow.
                    pop_tencent_flag = wexinOrderBean!!.pop_tencent_flag
                    order_id = wexinOrderBean.order_id
                    if (wexinOrderBean.pop_tencent_flag == 1) {   //手机号验证
                        showPhoneCheckDialog()
                    } else if (wexinOrderBean.pop_tencent_flag == 2) {  //三要素
                        requestNetGetUserinfo()
                    } else if (wexinOrderBean.pop_tencent_flag == 3) {  //四要素
                        requestNetGetUserinfo()
                    } else {      //not need check
                        // Hands the prepay parameters to the WeChat SDK and returns. This activity
                        // has no synchronous WeChat result, so a finished payment reaches it
                        // through EVENT_PUSH_RECHARGE in onMessageEvent.
                        toWeixinPay(wexinOrderBean)
                        if (wexinOrderBean.pay_ways != null) {
                            val premap: MutableMap<String, String> = LinkedHashMap()
                            premap["s0"] = "wx"
                            BuryUtils.getInstance(this@NewRechargeCenterActivity).setOtherBury("2361", premap)

                        }

                        val punchMap : MutableMap<String, String> =  LinkedHashMap()
                        punchMap["userid"] = App.getApp().infoSave?.id?.toString() ?: ""
                        punchMap["orderid"] = ""+wexinOrderBean.order_id.toString()
                        punchMap["item"] = "wx_画报君会员"
                        punchMap["amount"] =""+ (wexinOrderBean.price.toInt() * 100).toString()

                        MobclickAgent.onEvent(this@NewRechargeCenterActivity, "__finish_payment", punchMap)
                    }
                } catch (e: java.lang.Exception) {
                }

            }
        })


    }

    /**
     * Check requirement from the last order: 1 means phone binding, 2 the three-item check, 3 the
     * four-item check, and anything else means none. It must be set before requestNetGetUserinfo
     * or the retry buttons run, since they branch on it.
     */
    var pop_tencent_flag = 0

    /**
     * Loads the user's phone number to prefill the check dialog. A flag of 2 opens the three-item
     * dialog and 3 the four-item dialog; any other flag shows nothing. Errors are only logged.
     */
    private fun requestNetGetUserinfo() {
        ApiNewMethods.instance.requestNetGetUserInfo(object :
            BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("wen", "获取用户信息onError" + e.message)
            }

            override fun doOnNext(bean: GetUserInfoBeanNew) {
                if (pop_tencent_flag == 2) {
                    // The dialog returns its entries as a CheckBean. Both dialog kinds continue
                    // through getUniqueId and threeCheck.
                    ShowDialog.showThreeCheckDialog(this@NewRechargeCenterActivity, bean.tel, {
                        getUniqueId(it as CheckBean)
                    })
                } else if (pop_tencent_flag == 3) {
                    ShowDialog.showFourCheckDialog(this@NewRechargeCenterActivity, bean.tel, {
                        getUniqueId(it as CheckBean)
                    })
                }
            }
        })
    }

    /**
     * The phone-check dialog currently open. Every showPhoneCheckDialog call replaces it, and a
     * successful bind dismisses it.
     */
    lateinit var downLoadDialog: NewPicDownLoadDialog

    /**
     * 手机号码验证
     */
    lateinit var et_phone: EditText
    lateinit var et_code: EditText
    lateinit var tv_get_code: TextView
    lateinit var tv_confirm: TextView
    /**
     * Builds the phone-check dialog and binds its four views to fields. requestNetThridSendCode
     * and countDownTask reach those views through the fields, so this method must run before
     * either.
     */
    fun showPhoneCheckDialog() {
        val view: View = View.inflate(this, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(this, view)
        et_phone = view.findViewById(R.id.et_phone)
        et_code = view.findViewById(R.id.et_code)
        tv_get_code = view.findViewById(R.id.tv_get_code)
        tv_confirm = view.findViewById(R.id.tv_confirm)

        tv_get_code.setOnClickListener {
            // The trim drops only leading and trailing characters up to a space. "13800000000"
            // passes, while "138 0000 0000" is 13 characters and is rejected.
            if (et_phone.text.toString().trim { it <= ' ' }.length == 11) {
                Log.e("wen", "success点击")
                requestNetThridSendCode()
            } else {
                CenterToast("请输入正确的手机号");
            }
        }

        // Confirm sends whatever is in both fields, with no length check; the server's answer
        // decides.
        tv_confirm.setOnClickListener {
            requestNetThridBindPhone(et_phone.text.toString(), et_code.text.toString())
        }
        downLoadDialog.show()
    }


    /**
     * 第三方绑定手机号
     *
     * @param telNum
     * @param telCode
     */
    private fun requestNetThridBindPhone(telNum: String, telCode: String) {
        // infoSave must be set; !! throws when no user is cached.
        val userCache = App.getApp().infoSave!!
        val mapParams: MutableMap<String, String> = HashMap()
        val nonce = RandomUtils.getSuiji()
        val timestamp = System.currentTimeMillis() / 1000
        // The signed text is method, path, accessToken, nonce and timestamp in seconds. It is
        // signed with HMAC-SHA1 keyed by auth_key, so changing the path or the order of these
        // parameters changes the signature.
        val strParams = "POST" + "/v4/user/bind/phone" +
                "?accessToken=" + userCache.access_token +
                "&nonce=" + nonce +
                "&timestamp=" + timestamp
        val sign = HmacSHA1.hmacSha1(userCache.auth_key, strParams)
        mapParams["authKey"] = userCache.auth_key
        mapParams["nonce"] = nonce
        mapParams["timestamp"] = "" + timestamp
        mapParams["sign"] = sign
        mapParams["platform"] = "pic"
        mapParams["appVersion"] = App.getApp().appVersionName
        mapParams["deviceKey"] = userCache.deviceKey ?: ""

        // bindType verifyCode with an empty token binds by the SMS code the user entered.
        mapParams["bindType"] = "verifyCode"
        mapParams["token"] = ""

        mapParams["telNum"] = telNum
        mapParams["telCode"] = telCode
        ApiNewMethods.instance.requestNetBindPhone(mapParams, object : BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun doOnNext(bean: ThridBindPhoneNewBean) {
                // Only a confirmed bind closes the dialog. A failed bind leaves it open so the
                // user can correct the code.
                if (bean.isIsBind) {
                    downLoadDialog.dismiss()
                    Toast.makeText(applicationContext, "绑定成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, "绑定失败", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Requests the SMS code, signed like the bind request but over the /v4/login/bindPhoneCode
     * path. Here the signature is built before the !! on infoSave, so a missing user fails only
     * when authKey is read.
     */
    private fun requestNetThridSendCode() {
        val userCache = App.getApp().infoSave
        val mapParams: MutableMap<String, String> = HashMap()
        val nonce = RandomUtils.getSuiji()
        val timestamp = System.currentTimeMillis() / 1000
        val strParams = "POST" + "/v4/login/bindPhoneCode" +
                "?accessToken=" + userCache?.access_token +
                "&nonce=" + nonce +
                "&timestamp=" + timestamp +
                ""
        val sign = HmacSHA1.hmacSha1(userCache?.auth_key, strParams)
        mapParams["authKey"] = userCache!!.auth_key
        mapParams["nonce"] = nonce
        mapParams["timestamp"] = "" + timestamp
        mapParams["sign"] = sign
        mapParams["platform"] = "pic"
        mapParams["appVersion"] = App.getApp().appVersionName
        mapParams["deviceKey"] = userCache.deviceKey ?: ""

        // The phone number is sent exactly as typed, separately from the signed parameters.
        ApiNewMethods.instance.requestNetSendBindCode(
            mapParams,
            et_phone.text.toString(), object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    // A failed send leaves the button enabled, so the user can request again at
                    // once.
                    tv_get_code.isEnabled = true;
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                }

                override fun doOnNext(bean: NoDataBeanNew) {
                    try {
                        // The button is disabled before the countdown starts, so repeated taps
                        // cannot start a second countdown chain.
                        tv_get_code.isEnabled = false
                        tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                        mHandler.post(countDownTask)
                    } catch (e: Exception) {
                        Log.e("wen", "发送验证码:erro" + e.message)
                    }
                }
            })
    }

    /**
     * 验证码倒计时
     */
    private var time = 60
    /**
     * time starts at 60 and is decremented before display, so the first run shows 59s and the
     * sixtieth shows 0s. The next call is scheduled before the end check. When time reaches -1,
     * that same call is removed, time returns to 60 and the button resets, so the countdown lasts
     * about sixty seconds.
     */
    private val countDownTask: Runnable = object : Runnable {
        override fun run() {
            time--
            tv_get_code.text = "(" + time + "s)后重新获取"
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.text = "获取验证码"
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get)
                tv_get_code.isEnabled = true
            }
        }
    }

    /**
     * 获取UniqueId
     *
     * @param checkBean
     */
    private fun getUniqueId(checkBean: CheckBean) {
        // Sends the mobile number and bank card to get a unique id. A code of 1 passes all the
        // entered details and the new id on to threeCheck. The four-item dialog goes through the
        // same call.
        ApiMethods.instance
            .getUniqueId(checkBean.mobile, checkBean.bank_card, object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun doOnNext(t: String) {
                    val uniqueIdBean = Gson().fromJson<UniqueIdBean>(t, UniqueIdBean::class.java)
                    if (uniqueIdBean.code == 1) {
                        threeCheck(
                            checkBean.name, checkBean.mobile, checkBean.card_id,
                            checkBean.bank_card, uniqueIdBean.data.unique_id
                        )
                    } else {
                        // The error dialog returns "1" to open customer chat through ARouter, or
                        // "2" to repeat the check that pop_tencent_flag still names. Any other
                        // value does nothing.
                        ShowDialog.showCheckErrorDialog(this@NewRechargeCenterActivity, uniqueIdBean.msg, {
                            val flag = it
                            if (flag == "1") {
                                ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                            } else if (flag == "2") {
                                if (pop_tencent_flag == 1) {   //手机号验证
                                    showPhoneCheckDialog()
                                } else if (pop_tencent_flag == 2) {  //三要素
                                    requestNetGetUserinfo()
                                } else if (pop_tencent_flag == 3) {  //四要素
                                    requestNetGetUserinfo()
                                }
                            }
                        })
                    }
                }
            })
    }

    /**
     * Runs the identity check with the unique id. Success shows only a confirmation dialog; the
     * order is not created again here.
     */
    private fun threeCheck(name: String, mobile: String, card_id: String, bank_card: String, unique_id: String) {
        ApiMethods.instance
            .threeCheck(name, mobile, card_id, bank_card, unique_id, object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                    }

                }

                override fun doOnNext(t: String) {
                    val threeCheckBean = Gson().fromJson<ThreeCheckBean>(t, ThreeCheckBean::class.java)
                    if (threeCheckBean.code == 1) {
                        ShowDialog.showCheckSuccessDialog(this@NewRechargeCenterActivity)
                    } else {

                        // On failure the same retry choices as getUniqueId are offered, driven by
                        // the stored pop_tencent_flag.
                        ShowDialog.showCheckErrorDialog(this@NewRechargeCenterActivity, threeCheckBean.msg, {
                            val flag = it
                            if (flag == "1") {
                                ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                            } else if (flag == "2") {
                                if (pop_tencent_flag == 1) {   //手机号验证
                                    showPhoneCheckDialog()
                                } else if (pop_tencent_flag == 2) {  //三要素
                                    requestNetGetUserinfo()
                                } else if (pop_tencent_flag == 3) {  //四要素
                                    requestNetGetUserinfo()
                                }
                            }
                        })
                    }
                }
            })
    }

    /**
     * Sends the prepay parameters from the order response to the WeChat SDK. A null wechatPay or
     * appParameters leaves the request fields null. timeStamp then becomes the text "null",
     * because toString is called on a nullable value.
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        //微信支付
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        // Without the WeChat app installed no request is sent. The user only sees a toast, and the
        // created order is left unpaid.
        if (api.isWXAppInstalled) {
            val appParameters: AppParameters? = wexinOrderBean?.wechatPay?.appParameters

            val req = PayReq()
            WXPayEntryActivity.setIsAi(false)
            req.appId = appParameters?.appid
            req.partnerId = appParameters?.partnerid
            req.prepayId = appParameters?.prepayid
            req.packageValue = appParameters?.`package`
            req.nonceStr = appParameters?.noncestr
            req.timeStamp = appParameters?.timestamp.toString()
            req.sign = appParameters?.paySign
            api.sendReq(req)
        } else {
            showToast("请去安装微信，再进行支付")
        }
    }

    /**
     * 显示订阅情况
     */
    private fun showMonthVipUpdateDialog() {
        // Shows the subscription-state dialog with the user name from the header. It does not
        // start any payment.
        ShowDialog.showMonthVipUpdateDialog(
            this@NewRechargeCenterActivity,
            findViewById<TextView>(R.id.tv_user_name).text.toString()
        )
    }

    /**
     * 支付宝订阅功能
     */
    private fun open_ali_trade_pay() {
        // Starts an Alipay monthly subscription for the personal edition only. It saves the start
        // time in milliseconds under pay_month_start. It reads mPersonalVipData, so the personal
        // data must have been delivered.
        SharePreferenceHelp(this).setStringValue(
            "pay_month_start",
            System.currentTimeMillis().toString()
        )
        val mapParams: MutableMap<String, String> = LinkedHashMap()
        mapParams["uid"] = App.getApp().infoSave?.id?.toString() ?: ""
        mapParams["pay_mode"] = "alipay"
        mapParams["pay_origin"] = "android"
        mapParams["type"] = mPersonalVipData.vipType
        // The response is parsed as MonthDataBean and its signed parameters are opened in the
        // Alipay app. Errors and parse failures are only logged.
        ApiMethods.instance.open_ali_trade_pay(mapParams, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("KM", "----------包月------------>doOnError: " + e.message)
            }

            override fun doOnNext(t: String) {
                Log.e("KM", "---------包月------------->doOnNext: " + t)
                try {
                    val aliPayBean = Gson().fromJson<MonthDataBean>(t, MonthDataBean::class.java)

                    toMonthBuyAliPay(aliPayBean)
                } catch (e: java.lang.Exception) {
                    Log.e("KM", "---------------------->doOnNext: 包月接口-数据解析异常")
                }
            }
        })
    }

    /**
     * 跳转支付宝订阅功能
     */
    @Throws(UnsupportedEncodingException::class)
    private fun toMonthBuyAliPay(aliPayBean: MonthDataBean) {
        BuryUtils.getInstance(this@NewRechargeCenterActivity)
            .setBury("3394")
        var carryUrl = aliPayBean.alipayIframe;
        carryUrl = carryUrl.replace("https://openapi.alipay.com/gateway.do?", "")

        LogE(msg = "----------------------------------------->$carryUrl");
        val uri = Uri.parse(
            "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" +
                    URLEncoder.encode(carryUrl, "utf-8")
        )
        // startActivity throws ActivityNotFoundException when no installed app handles the alipays
        // scheme.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * Called by the business fragments to pay directly, without the popup. Only indexes 1 and 2
     * act; index 0 does nothing. type_pay keeps whatever value the data object last had, so the
     * channel may be the one last chosen in the popup.
     */
    override fun goPay() {
        when (fragmentIndex) {
            //企业协作版
            1 -> {
                if (mBusinessVipData.isUpgradeKind) {
                    showBusinessDialogFun(mBusinessVipData.upgradeKindHint)
                } else {
                    BuryUtils.getInstance(this).setBury("5221")
                    toGetOrder()
                }
            }
            //个人协作版
            2 -> {
                if (mPersonBusinessVipData.isUpgradeKind) {
                    showBusinessDialogFun(mPersonBusinessVipData.upgradeKindHint)
                } else {
                    BuryUtils.getInstance(this).setBury("5886")
                    toGetOrder()
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The activity is registered only between onStart and onStop. This subscriber is not
        // sticky, so an event posted while the activity is stopped is not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. A recharge push runs the conversion reports, then posts
     * EVENT_PRIVILEGE_VIP and finishes after the same one-second delay as an Alipay success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        when (event.tag) {
            EventTag.EVENT_PUSH_RECHARGE -> {
                trackActivate()
                Handler().postDelayed(object : Runnable{
                    override fun run() {
                        var eventMyMessage  = MyMessageEvent();
                        eventMyMessage.tag = EVENT_PRIVILEGE_VIP
                        EventBus.getDefault().post(eventMyMessage);
                        this@NewRechargeCenterActivity.finish()
                    }

                },1000)
            }
        }
    }

    /**
     * popupwindw 页
     */
    lateinit var popupWindow: PopupWindow

    /**
     * Root of the promotion layout inflated in showActivityDownTime. The countdown and promotion
     * views are bound from it.
     */
    private var viewPopu:View? = null

    /**
     * Promotion description text, bound in showActivityDownTime. The promotion response sets its
     * colour.
     */
    lateinit var tv_activity_tip:TextView;

    /**
     * 支付方式：0 微信，1 支付宝
     */
    var type_paly = 0
    /**
     * Builds and shows a full-screen pay sheet for the current edition. WeChat is preselected each
     * time it opens. The WeChat row is hidden only for the personal edition when the fragment's
     * static isBuyMonth is set. The price, discount and type_pay written here come from the
     * current edition's data object.
     */
    fun initPopupWindow() {
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.popu_vip_pay, null, false)


        LogUtil.e("isMonthBuyZhao",PersonalRechargeFragment.isBuyMonth)
        // This check reads PersonalRechargeFragment.isBuyMonth, but the pay button branches on
        // mPersonalVipData.isBuyMonth. The two flags together decide whether the personal monthly
        // path is both shown and used.
        if (PersonalRechargeFragment.isBuyMonth && fragmentIndex == 0){
            contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).visibility=View.GONE;
            contentView.findViewById<View>(R.id.view_watch).visibility=View.GONE;
            contentView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
        }else if (fragmentIndex == 0 || fragmentIndex == 1 ||fragmentIndex == 2){
            contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).visibility=View.VISIBLE;
            contentView.findViewById<View>(R.id.view_watch).visibility=View.VISIBLE;
        }
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        popupWindow.setBackgroundDrawable(BitmapDrawable() as Drawable?)
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        // popupWindow must already be assigned, because the reflection writes to that instance.
        // The call must also come before showAtLocation so the window is laid out over the status
        // bar.
        fitPopupWindowOverStatusBar(true);
        popupWindow.showAtLocation(
            window.decorView, Gravity.BOTTOM, 0, 0
        )
        // 设置数据
        when (fragmentIndex) {
            //个人版
            0 -> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money).text = mPersonalVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money).text = mPersonalVipData.discountDesc
            }
            //企业协作版
            1 -> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money).text = mBusinessVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money).text = mBusinessVipData.discountDesc
            }
            //个人协作版
            2 -> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money).text = mPersonBusinessVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money).text = mPersonBusinessVipData.discountDesc
            }
        }

        //关闭弹窗
        contentView.findViewById<ImageView>(R.id.img_vip_pay_delete).setOnClickListener {
            popupWindow.dismiss();
        }

        // Resetting to 0 also resets the data object's type_pay. A choice made in an earlier popup
        // is therefore not kept when the user pays from here.
        type_paly = 0;
        Log.e("fragmentIndex",fragmentIndex.toString())
        when(fragmentIndex){
            0->{
                mPersonalVipData.type_pay = type_paly;
            }

            1->{
                mBusinessVipData.type_pay = type_paly;
            }

            2->{
                mPersonBusinessVipData.type_pay = type_paly;
            }
        }


        //支付宝支付方式
        contentView.findViewById<RelativeLayout>(R.id.new_rl_ali_pay).setOnClickListener {
            // Each row writes the choice to both type_paly and the current data object, since
            // toGetOrder reads only the data object. It then swaps the two selector images.
            type_paly = 1;
            Log.e("fragmentIndex",fragmentIndex.toString())
            when(fragmentIndex){
                0->{
                    mPersonalVipData.type_pay = type_paly;
                }

                1->{
                    mBusinessVipData.type_pay = type_paly;
                }

                2->{

                    mPersonBusinessVipData.type_pay = type_paly;
                }
            }

            contentView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
            contentView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
        }
        //微信支付
        contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).setOnClickListener {
            type_paly = 0;
            Log.e("fragmentIndex",fragmentIndex.toString())
            when(fragmentIndex){
                0->{
                    mPersonalVipData.type_pay = type_paly;
                }

                1->{
                    mBusinessVipData.type_pay = type_paly;
                }

                2->{

                    mPersonBusinessVipData.type_pay = type_paly;
                }
            }

            contentView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
            contentView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
        }


        //去支付事件
        contentView.findViewById<TextView>(R.id.goto_vip_pay).setOnClickListener {

        // The sheet is closed before any branch runs. Every path after the pay tap therefore
        // starts from a dismissed popup.
        popupWindow.dismiss()
            // An empty source label reports the plain event, and a non-empty one adds it as s0.
            if (formto.isNullOrEmpty()) {
                BuryUtils.getInstance(this).setBury("1454")
            } else {
                val premap: MutableMap<String, String> = LinkedHashMap()
                premap["s0"] = formto
                Log.e(this.TAG,"kaiming: --------formto:$formto")
                BuryUtils.getInstance(this).setOtherBury("1454",premap)
            }

            when (fragmentIndex) {
                //个人版
                0 -> {
                    //如果是ios系统，弹窗提示订阅信息
                    if (mPersonalVipData.isIosRenew) {
                        showMonthVipUpdateDialog()
                    } else if (mPersonalVipData.isBuyMonth) {
                        isPayMonth = true
                        open_ali_trade_pay()
                    } else {
                        isPayMonth = false
                        toGetOrder()
                    }
                }
                //企业协作版
                1 -> {
                    //是否弹升级提示
                    if (mBusinessVipData.isUpgradeKind) {
                        popupWindow.dismiss()
                        showBusinessDialogFun(mBusinessVipData.upgradeKindHint)
                    } else {
                        BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("5221")
                        toGetOrder()
                    }
                }
                //个人协作版
                2 -> {
                    //是否弹升级提示
                    if (mPersonBusinessVipData.isUpgradeKind) {
                        popupWindow.dismiss()
                        showBusinessDialogFun(mPersonBusinessVipData.upgradeKindHint)
                    } else {
                        BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("5886")
                        toGetOrder()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later getIntent calls see the new extras. The tab is not rebuilt here, because showUI
        // runs only from initView.
        setIntent(intent);
    }

    override fun onResume() {
        super.onResume();

    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field by reflection. If the field does not exist
     * or cannot be written, the stack trace is printed and the popup keeps its default layout.
     */
    fun fitPopupWindowOverStatusBar(needFullScreen: Boolean) {
        try {
            val mLayoutInScreen: Field = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
            mLayoutInScreen.setAccessible(true)
            mLayoutInScreen.set(popupWindow,needFullScreen)
        } catch ( e : NoSuchFieldException) {
            e.printStackTrace()
        } catch ( e : IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private var isfist = false;
    private var istwo =false ;
    /**
     * 切换到个人协作版并记录已弹出
     */
    private fun showChargeVipDialog() {
        // Switches to the personal-business tab and records the redirect. The styling is applied
        // before the fragment switch.
        addTableUIFun(2);
        showPersonalBusinessFragment()
        // The shown flag and the current time are saved here, so the ten-day comparison counts
        // from this redirect.
        savePopupShownState(true); // 标记弹窗已经显示过
        saveLastPopupTime()
    }

    /**
     * 保存当前时间，用于判断下次是否弹窗
     * */
    private fun saveLastPopupTime() {
        // Stores the current epoch milliseconds. onClick compares later taps against it with the
        // 864,000,000 ms window.
        val current = Calendar.getInstance().timeInMillis;
        SpUtil.putLong(this,LAST_POPUP_TIME_KEY,current)
    }

    /**
     * 清除上次保存的时间
     * */
    private fun clearLastPopupTime() {
        SpUtil.remove(this,LAST_POPUP_TIME_KEY)
    }

    /**
     * 保存弹窗是否已经显示过的标志
     */
    private fun savePopupShownState(shown: Boolean) {
        SpUtil.putBoolean(this,POPUP_SHOWN_KEY,shown);
    }

    override fun onDestroy() {
        // Removes only the promotion countdown from mHandler. Once removed, the chain no longer
        // reschedules itself against the destroyed activity.
        mHandler.removeCallbacks(task)
        super.onDestroy()
    }

    /**
     * Last promotion response. It is kept after activityFun has applied it to the views.
     */
    var shuangDanGoBeanNew:ShuangDanGoBeanNew? = null
    /**
     * Loads the promotion settings, then styles the promotion views and can replace the countdown
     * target. The outer catch covers only errors while subscribing; errors thrown in the callback
     * do not reach it.
     */
    private fun requsetNetShuangDanGoMethod() {
        try {
            ApiNewMethods.instance.requestNetShuangDanGo(object: BaseNewObserver<ShuangDanGoBeanNew>(mDisposables) {

                override fun doOnError(e: Throwable) {
                }

                override fun doOnNext(bean: ShuangDanGoBeanNew) {
                    shuangDanGoBeanNew  = bean;
                    try {
                        // A missing or malformed colour makes parseColor throw, and the
                        // description then falls back to black.
                        tv_activity_tip.setTextColor(Color.parseColor(bean.popDescFontColor))
                    }catch (e:Exception){
                        tv_activity_tip.setTextColor(Color.parseColor("#000000"))
                    }

                    activityFun(bean)
                }
            })
        }catch (e:Exception){
            Log.e("wen","双诞请求数据报错erro:"+e.message)
        }

    }
    /**
     * Map handed to DateUtils.getDaoJiShiMap2 with every tick. It is exposed through getMap.
     */
    private val map: HashMap<String, String> = HashMap<String, String>()
    /**
     * Seconds left in the promotion countdown. showActivityDownTime sets it and activityFun may
     * replace it while task is running.
     */
    private var count: Long = 0

     fun getMap():HashMap<String,String>{
        return map
    }

    /**
     * Each tick shows the values that DateUtils returns under keys "1", "2" and "3", then counts
     * one second down. For example, at 23:59:58.000 the end of day is 23:59:59.999, so count
     * starts at 1. The ticks show 1 and then 0, and the count is then recomputed for the new day.
     */
    private val task: Runnable = object : Runnable {
        override fun run() {
            val actMap = DateUtils.getDaoJiShiMap2(count, getMap() as Map<String, String>?)
            time1.setText(actMap["1"])
            time2.setText(actMap["2"])
            time3.setText(actMap["3"])
            count-- // 减1秒操作
            if (count == -1L && !isToday) { // 到点重置为当天24点
                val date: DateTime = DateTime()
                val todayEnd: DateTime = date.millisOfDay().withMaximumValue()
                count = Duration(date, todayEnd).standardSeconds
            }
            // 一秒后继续倒计时
            if (isToday && count == -1L) { return }
            mHandler.postDelayed(this, 1000)
        }
    }

    private lateinit var time1:TextView;
    private lateinit var time2:TextView;
    private lateinit var time3:TextView;

    private lateinit var ivBack:ImageView
    private lateinit var iv_go:ImageView

    private var isToday = false;

    private lateinit var iv_img1:ImageView
    private lateinit var iv_img2:ImageView
    private lateinit var iv_img3:ImageView


    private lateinit var  tv_1_shuangdan:TextView;

    private lateinit var tv_2_shuangdan:TextView;

    private lateinit var tv_3_shuangdan:TextView;



    /**
     * Inflates the promotion layout and binds all of its views to fields. It then starts the
     * countdown to the end of today at once, with count in whole seconds from
     * Duration.standardSeconds.
     */
    private fun showActivityDownTime() {


        viewPopu = View.inflate(this@NewRechargeCenterActivity,R.layout.popu_shuangdan_layout,null);
        time1 = viewPopu!!.findViewById(R.id.tv_time1);

        time2 = viewPopu!!.findViewById(R.id.tv_time2);

        time3 = viewPopu!!.findViewById(R.id.tv_time3);

        tv_1_shuangdan = viewPopu!!.findViewById(R.id.tv_1);
        tv_2_shuangdan = viewPopu!!.findViewById(R.id.tv_2);
        tv_3_shuangdan = viewPopu!!.findViewById(R.id.tv_3);

        iv_img1 = viewPopu!!.findViewById(R.id.iv_img1);
        iv_img2 = viewPopu!!.findViewById(R.id.iv_img2);
        iv_img3 = viewPopu!!.findViewById(R.id.iv_img3);

        ivBack = viewPopu!!.findViewById(R.id.iv_back);

        iv_go = viewPopu!!.findViewById(R.id.iv_go);

        // This binding must exist before the promotion response arrives, because the response
        // callback sets this view's colour.
        tv_activity_tip = viewPopu!!.findViewById(R.id.tv_activity_tip);

        val date: DateTime = DateTime()
        val todayEnd: DateTime = date.millisOfDay().withMaximumValue()
        count = Duration(date, todayEnd).standardSeconds

        mHandler.post(task)
    }

    /**
     * Applies the server styling to the promotion views. Each colour or image is applied only when
     * non-empty. A non-empty but malformed colour throws from parseColor here, since these calls
     * have no catch of their own.
     */
    private fun activityFun(bean: ShuangDanGoBeanNew) {

        if (!TextUtils.isEmpty(bean.popFontColor)) {
            time1.setTextColor(Color.parseColor(bean.popFontColor));
            time2.setTextColor(Color.parseColor(bean.popFontColor));
            time3.setTextColor(Color.parseColor(bean.popFontColor));
        }

        if (!TextUtils.isEmpty(bean.popDescFontColor)) {
            tv_1_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor));
            tv_2_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor));
            tv_3_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor));
        }


        if (!TextUtils.isEmpty(bean.popImg)){
            GlideUtils.showImage(this,bean.popImg,ivBack);
        }

        // The same item image is loaded into all three item slots.
        if (!TextUtils.isEmpty(bean.popItemImg)){
            GlideUtils.showImage(this,bean.popItemImg,iv_img1);
        }

        if (!TextUtils.isEmpty(bean.popItemImg)){
            GlideUtils.showImage(this,bean.popItemImg,iv_img2);
        }

        if (!TextUtils.isEmpty(bean.popItemImg)){
            GlideUtils.showImage(this,bean.popItemImg,iv_img3);
        }

        if (!TextUtils.isEmpty(bean.popButtonImg)){
            GlideUtils.showImage(this,bean.popButtonImg,iv_go);
        }

        // Only a shown promotion with a non-zero close date in seconds changes the countdown. A
        // close time today counts down to that moment and stops; for example, one hour ahead gives
        // count 3600. Any other date counts to the end of today.
        if (bean.isIndexShow){
            if (bean.closeDate != 0){
                if (ActivityTimeUtil.isToday(bean.closeDate*1000L)){
                    count = bean.closeDate - (Date().time/1000);
                    isToday = true;
                }else{
                    val date: DateTime = DateTime()
                    val todayEnd: DateTime = date.millisOfDay().withMaximumValue()
                    count = Duration(date, todayEnd).standardSeconds
                }
            }
        }



    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Sends conversion reports with the current edition's price and the device OAID. When any of
     * the three Rom checks matches, nothing is sent. The price comes from the data object at
     * fragmentIndex, so it must be delivered for that index.
     */
    fun trackActivate() {
        if (Rom.isMiui() || Rom.isVivo() || Rom.isOppo()) {

        }else{
            var price:String = ""
            when(fragmentIndex){
                0-> {
                    price = mPersonalVipData.price
                }

                1->{
                    price = mBusinessVipData.price
                }

                2->{
                    price = mPersonBusinessVipData.price;
                }
            }
            var oaid: String = DeviceIdentifier.getOAID(this)

            // An empty OAID skips all three reports.
            if (!TextUtils.isEmpty(oaid)) {
                // Three reports are sent with the same OAID and price: this one, the
                // huaweiTrackActivate call and the honorTrackActivate call. The third also sends
                // order_id from the last order. All results and errors are ignored.
                ApiMethods.instance.trackActivate("OAID",oaid,"4",price, object :
                    BaseNewObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {

                    }

                    override fun doOnNext(bean: String) {

                    }

                })
                //华为上报
                ApiMethods.instance.huaweiTrackActivate("OAID",oaid,"paid",price, object :
                    BaseNewObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {

                    }

                    override fun doOnNext(bean: String) {

                    }

                })
                //荣耀上报
                ApiMethods.instance.honorTrackActivate("OAID",oaid,"10004",price,order_id.toString(),
                    object : BaseNewObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {

                    }

                    override fun doOnNext(bean: String) {

                    }

                })
            }
        }


    }

}
