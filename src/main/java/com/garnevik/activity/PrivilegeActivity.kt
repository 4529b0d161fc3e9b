/*
 * Runs a membership and privilege purchase screen. It loads a VIP list into a RecyclerView, turns
 * row taps into a pay dialog, creates an order on the server and hands that order to the Alipay or
 * WeChat SDK. initView builds the adapter and registers for EventBus, so it has to run before
 * initData fills or refreshes that adapter. EventBus events and a successful Alipay result both
 * call initData again. Before paying, the server can require phone binding or an identity check
 * through pop_tencent_flag, which is kept in a field so that retries reach the same step. A scroll
 * listener times how long each page section stays in view and reports the seconds through
 * BuryUtils.
 */
package com.garnevik.activity

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_PRIVILEGE_VIP
import com.garnevik.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.garnevik.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.bean.GetUserInfoBeanNew
import com.garnevik.bean.NoDataBeanNew
import com.garnevik.bean.ThreeCheckBean
import com.garnevik.bean.ThridBindPhoneNewBean
import com.garnevik.bean.UniqueIdBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.dialog.NewPicDownLoadDialog
import com.garnevik.common.dialog.PrivilegePayDialog
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.AliPayBean
import com.garnevik.common.entity.CheckBean
import com.garnevik.common.entity.GetPayTypeBean
import com.garnevik.common.entity.WexinOrderBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.PrivilegePayCallBackData
import com.garnevik.common.newNetWork.bean.PrivilegePayData
import com.garnevik.common.newNetWork.bean.PrivilegeUserBean
import com.garnevik.common.newNetWork.bean.PrivilegeVipBean
import com.garnevik.common.newNetWork.bean.Vip
import com.garnevik.common.utils.AbScreenUtils
import com.garnevik.common.utils.CenterToast
import com.garnevik.common.utils.HmacSHA1
import com.garnevik.common.utils.RandomUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.toast
import com.garnevik.content.EventTag
import com.garnevik.frags.adapter.PrivilegeVipAdapter
import com.garnevik.netApi.ApiMethods
import com.garnevik.netApi.ApiNewMethods
import com.garnevik.wxapi.WXPayEntryActivity
import com.garnevik.zhifubao.AuthResult
import com.garnevik.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * ARouter registers this activity under the path below, so other screens open it by that string
 * rather than by class.
 */
@Route(path = "/view/mine/PrivilegeActivity")
class PrivilegeActivity : BaseActivity() {

    /**
     * These are Message.what codes that mHandler switches on. SDK_PAY_FLAG marks the payV2 result
     * map that toAliPay posts from its background thread.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    /**
     * Holds the last verification requirement returned by order creation. 1 opens phone binding, 2
     * and 3 fetch user info for the check dialogs, and any other value means pay directly. The
     * error-dialog retry in getUniqueId and threeCheck branches on this field, so it must be
     * written before those dialogs can open.
     */
    var pop_tencent_flag = 0
    /**
     * These are reassigned each time showPhoneCheckDialog runs. requestNetThridSendCode and
     * countDownTask read them, so neither may run before that dialog has been shown at least once.
     */
    lateinit var downLoadDialog: NewPicDownLoadDialog
    lateinit var et_phone: EditText
    lateinit var et_code: EditText
    lateinit var tv_get_code: TextView
    lateinit var tv_confirm: TextView
    /**
     * Built in initView. initData's callback touches it inside a try, so an access before initView
     * throws and the exception is absorbed there.
     */
    lateinit var mPrivilegeVipAdapter: PrivilegeVipAdapter
    /**
     * Both this and privilegeUserBean are set only by initData's success callback. The adapter's
     * click handler reads them, so a tap that arrives before the first response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viplist: List<Vip>
    lateinit var privilegeUserBean: PrivilegeUserBean
    /**
     * Each timer holds the epoch second at which a page section began to count as visible, and 0
     * means no timer is running. The scroll listener and ExitMaidianMethod report the elapsed
     * seconds and then reset the timer to 0.
     */
    var oneStartTime = 0 // 第一模块曝光
    var twoStartTime = 0 // 对应第二模块曝光
    var threeStartTime = 0 // 对应第三模块曝光
    var fourStartTime = 0 // 对应第四模块曝光
    var fiveStartTime = 0 // 对应第五模块曝光
    var sixeStartTime = 0 // 对应第六模块曝光
    var sevenStartTime = 0 // 对应第七模块曝光
    private var eightStartTime = 0 // 对应第八模块曝光
    private var nineStartTime = 0


    /**
     * Seconds left in the verification-code countdown. countDownTask lowers it and puts it back to
     * 60 when the countdown ends.
     */
    private var time = 60
    /**
     * Created on the first showVipShow call and reused afterwards, so its pay callback stays the
     * one bound at creation.
     */
    private var dialog : PrivilegePayDialog? = null
    companion object {
        const val TAG = "PrivilegeFragment"
    }

    /**
     * Requests the VIP detail bean and stores its user info and VIP list. The first response hands
     * the adapter an eleven-slot list; later responses only swap slot 1 and redraw that row.
     * Errors are only logged, so whatever the adapter already shows stays on screen.
     */
    override fun initData() {
        Log.e("Kalvo", "特权页获取数据")
        ApiNewMethods.instance
            .requestNetVipDetialsInfo(object : BaseNewObserver<PrivilegeVipBean>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    Log.e(TAG, "获取特权页VIP列表信息erro:" + e.message)
                }

                override fun doOnNext(bean: PrivilegeVipBean) {
                    privilegeUserBean = bean.userInfo
                    viplist = bean.vipList
                    try {
                        // A non-empty adapter means an earlier response already filled it, so only
                        // the VIP row at index 1 is replaced in place and redrawn.
                        if (!mPrivilegeVipAdapter.getContentData().isEmpty()) {
                            mPrivilegeVipAdapter.getContentData().set(1, viplist)
                            mPrivilegeVipAdapter.notifyItemChanged(1)
                        } else {
                            // Slot 1 carries the VIP list and the other ten slots hold empty
                            // strings, giving eleven rows at positions 0 to 10. The scroll
                            // listener in initView tests these same positions, so adding or
                            // removing a slot shifts which section each timer measures.
                            val list: MutableList<Any> = ArrayList()
                            list.add("")
                            list.add(bean.vipList)
                            list.add("")
                            list.add("")
                            list.add("")
                            list.add("")
                            list.add("")
                            list.add("")
                            list.add("")
                            list.add("")
                            list.add("")
                            mPrivilegeVipAdapter.setContentData(list)
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            })
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // A page-open event is sent on every initView call, before the list is wired up.
        BuryUtils.getInstance(this).setBury("4076")
        val manager = LinearLayoutManager(this)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.privilege_recycle).setLayoutManager(manager)
        // This is the row tap handler. A user with isIosRenew set only gets the monthly upgrade
        // dialog. Otherwise a callback of nonzero type opens the pay dialog in privilege mode with
        // the whole VIP list when at least one entry has isBuy, and toasts the first entry's hint
        // when none has it. A callback of type 0 carries a PrivilegePayData whose price is fetched
        // from the server before the dialog opens.
        mPrivilegeVipAdapter = PrivilegeVipAdapter(this@PrivilegeActivity, object : Function1<Any?, Unit> {
            override fun invoke(o: Any?) {
                if (privilegeUserBean.isIosRenew) {
                    showMonthVipUpdateDialog()
                } else {
                    val data: PrivilegePayCallBackData = o as PrivilegePayCallBackData
                    if (data.type != 0) {
                        var flag = false;
                        for (vip in viplist) {
                            if (vip.isBuy) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) { // 有相应权限的直接跳转,否则会toast相应权限提示
                            showVipShow(1, viplist)
                        } else
                            toast(viplist.get(0).hint)
                        return
                    }
                    var content: PrivilegePayData = data.content as PrivilegePayData
                    getPriceDifferences(content)
                }
            }

        })
        findViewById<RecyclerView>(R.id.privilege_recycle).setAdapter(mPrivilegeVipAdapter)


        // onScrolled fires many times per gesture, so each start time is set only while it is 0,
        // which keeps the first entry time. Sections are keyed by the last visible adapter
        // position. Scrolling down to a position starts the next section's timer and closes the
        // previous one, and scrolling up does the reverse. dy >= 0 counts as downward, which also
        // covers the zero-delta call RecyclerView makes after a layout pass.
        findViewById<RecyclerView>(R.id.privilege_recycle).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val findLastVisibleItemPosition = manager.findLastVisibleItemPosition()
                if (findLastVisibleItemPosition == 2) {
                    if (dy >= 0) {
                        if (oneStartTime == 0) { //第一次向下滑进
                            oneStartTime = (System.currentTimeMillis() / 1000).toInt()
                        }
                    }
                }
                if (findLastVisibleItemPosition == 3) {
                    if (dy >= 0) {
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (twoStartTime == 0) { //第一次向下滑进
                            twoStartTime = currentTime
                        }
                        // A report needs a running timer and an elapsed time strictly between 0
                        // and 500 seconds. For example, a timer started at 1000 and closed at 1012
                        // sends i0 = "12" with event 4545. A close in the same second (elapsed 0)
                        // or after 500 seconds sends nothing. Either way the timer goes back to 0,
                        // ready for the next entry.
                        if (oneStartTime != 0 && currentTime - oneStartTime > 0 && currentTime - oneStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["i0"] = "" + (currentTime - oneStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4545", map)
                            Log.e("Kalvo", "第一模块埋点时长" + (currentTime - oneStartTime))
                            oneStartTime = 0
                        } else {
                            oneStartTime = 0
                        }
                    } else { //向上滑
                        // Reaching position 3 while scrolling up restarts the first section's
                        // timer, because that section is coming back into view.
                        if (oneStartTime == 0) { //第一次向上滑
                            oneStartTime = (System.currentTimeMillis() / 1000).toInt()
                        }
                    }
                }
                // At position 5 going down, section three starts and section two closes. Going up,
                // section two restarts and section three closes under key s0, while the other
                // reports in this listener use i0.
                if (findLastVisibleItemPosition == 5) {
                    if (dy >= 0) {
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (threeStartTime == 0) { //第一次向下滑进
                            threeStartTime = currentTime
                        }
                        if (twoStartTime != 0 && currentTime - twoStartTime > 0 && currentTime - twoStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            if (currentTime - twoStartTime < 500) {
                                map["i0"] = "" + (currentTime - twoStartTime)
                                BuryUtils.getInstance(this@PrivilegeActivity)
                                    .setOtherBury("4546", map)
                            }
                            Log.e("Kalvo", "第二模块埋点" + (currentTime - twoStartTime))
                            twoStartTime = 0
                        } else {
                            twoStartTime = 0
                        }
                    } else { //向上滑
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (twoStartTime == 0) { //第一次向上滑
                            twoStartTime = currentTime
                        }
                        if (threeStartTime != 0 && currentTime - threeStartTime > 0 && currentTime - threeStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["s0"] = "" + (currentTime - threeStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4547", map)
                            Log.e("Kalvo", "第三模块埋点")
                            threeStartTime = 0
                        } else {
                            threeStartTime = 0
                        }
                    }
                }
                // Position 7 handles only upward scrolls: section three restarts and section four
                // closes. A downward scroll at this position changes no timer.
                if (findLastVisibleItemPosition == 7) {
                    if (dy < 0) { //向上滑
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (threeStartTime == 0) { //第一次向上滑
                            threeStartTime = currentTime
                        }
                        if (fourStartTime != 0 && currentTime - fourStartTime > 0 && currentTime - fourStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["i0"] = "" + (currentTime - fourStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4548", map)
                            Log.e("Kalvo", "第四模块埋点")
                            fourStartTime = 0
                        } else {
                            fourStartTime = 0
                        }
                    }
                }
                // At position 8, a downward scroll starts section four and closes section three.
                // An upward scroll closes section five without restarting anything.
                if (findLastVisibleItemPosition == 8) {
                    if (dy >= 0) {
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fourStartTime == 0) {
                            fourStartTime = currentTime
                        }
                        if (threeStartTime != 0 && currentTime - threeStartTime > 0 && currentTime - threeStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["i0"] = "" + (currentTime - threeStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4547", map)
                            Log.e("Kalvo", "第三模块埋点")
                            threeStartTime = 0
                        } else {
                            threeStartTime = 0
                        }
                    } else {
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fiveStartTime != 0 && currentTime - fiveStartTime > 0 && currentTime - fiveStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["i0"] = "" + (currentTime - fiveStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4549", map)
                            Log.e("Kalvo", "第五模块埋点")
                            fiveStartTime = 0
                        } else {
                            fiveStartTime = 0
                        }
                    }
                }
                // At position 9, a downward scroll only starts section five. An upward scroll
                // restarts section four and closes section six.
                if (findLastVisibleItemPosition == 9) {
                    if (dy >= 0) {
                        if (fiveStartTime == 0) {
                            fiveStartTime = (System.currentTimeMillis() / 1000).toInt()
                        }
                    } else {
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fourStartTime == 0) {
                            fourStartTime = currentTime
                        }
                        if (sixeStartTime != 0 && currentTime - sixeStartTime > 0 && currentTime - sixeStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["i0"] = "" + (currentTime - sixeStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4550", map)
                            Log.e("Kalvo", "第六模块埋点")
                            sixeStartTime = 0
                        } else {
                            sixeStartTime = 0
                        }
                    }
                }
                // At position 10, the last slot, a downward scroll starts section six and closes
                // section four under the same event id used at position 7. An upward scroll
                // restarts section five and closes section seven.
                if (findLastVisibleItemPosition == 10) {
                    if (dy >= 0) {
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (sixeStartTime == 0) {
                            sixeStartTime = currentTime
                        }
                        if (fourStartTime != 0 && currentTime - fourStartTime > 0 && currentTime - fourStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["i0"] = "" + (currentTime - fourStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4548", map)
                            Log.e("Kalvo", "第四模块埋点")
                            fourStartTime = 0
                        } else {
                            fourStartTime = 0
                        }
                    } else {
                        val currentTime = (System.currentTimeMillis() / 1000).toInt()
                        if (fiveStartTime == 0) {
                            fiveStartTime = currentTime
                        }
                        if (sevenStartTime != 0 && currentTime - sevenStartTime > 0 && currentTime - sevenStartTime < 500) {
                            val map: HashMap<String, String> = HashMap()
                            map["i0"] = "" + (currentTime - sevenStartTime)
                            BuryUtils.getInstance(this@PrivilegeActivity)
                                .setOtherBury("4551", map)
                            Log.e("Kalvo", "第七模块埋点")
                            sevenStartTime = 0
                        } else {
                            sevenStartTime = 0
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privilege
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Pairs with the register call in initView. Without it, EventBus would keep a reference to the
     * destroyed activity and keep delivering events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Flushes all seven section timers at once, using the same rule as the scroll listener. Each
     * running timer whose elapsed seconds fall strictly between 0 and 500 is reported under its
     * own event id, and every timer ends at 0. currentTimeMillis holds seconds despite its name,
     * and the subtraction widens the Int start times to Long.
     */
    fun ExitMaidianMethod() {
        val currentTimeMillis = System.currentTimeMillis() / 1000
        if (oneStartTime != 0 && currentTimeMillis - oneStartTime > 0 && currentTimeMillis - oneStartTime < 500) {
            val map: HashMap<String, String> = HashMap()
            map["i0"] = "" + (currentTimeMillis - oneStartTime)
            BuryUtils.getInstance(this@PrivilegeActivity)
                .setOtherBury("4545", map)
            Log.e("Kalvo", "第一模块埋点")
            oneStartTime = 0
        } else {
            oneStartTime = 0
        }
        if (twoStartTime != 0 && currentTimeMillis - twoStartTime > 0 && currentTimeMillis - twoStartTime < 500) {
            val map: HashMap<String, String> = HashMap()
            if (currentTimeMillis - twoStartTime < 500) {
                map["i0"] = "" + (currentTimeMillis - twoStartTime)
                BuryUtils.getInstance(this@PrivilegeActivity)
                    .setOtherBury("4546", map)
            }
            Log.e("Kalvo", "第二模块埋点")
            twoStartTime = 0
        } else {
            twoStartTime = 0
        }
        if (threeStartTime != 0 && currentTimeMillis - threeStartTime > 0 && currentTimeMillis - threeStartTime < 500) {
            val map: HashMap<String, String> = HashMap()
            map["i0"] = "" + (currentTimeMillis - threeStartTime)
            BuryUtils.getInstance(this@PrivilegeActivity)
                .setOtherBury("4547", map)
            Log.e("Kalvo", "第三模块埋点")
            threeStartTime = 0
        } else {
            threeStartTime = 0
        }
        if (fourStartTime != 0 && currentTimeMillis - fourStartTime > 0 && currentTimeMillis - fourStartTime < 500) {
            val map: HashMap<String, String> = HashMap()
            map["i0"] = "" + (currentTimeMillis - fourStartTime)
            BuryUtils.getInstance(this@PrivilegeActivity)
                .setOtherBury("4548", map)
            Log.e("Kalvo", "第四模块埋点")
            fourStartTime = 0
        } else {
            fourStartTime = 0
        }
        if (fiveStartTime != 0 && currentTimeMillis - fiveStartTime > 0 && currentTimeMillis - fiveStartTime < 500) {
            val map: HashMap<String, String> = HashMap()
            map["i0"] = "" + (currentTimeMillis - fiveStartTime)
            BuryUtils.getInstance(this@PrivilegeActivity)
                .setOtherBury("4549", map)
            Log.e("Kalvo", "第五模块埋点")
            fiveStartTime = 0
        } else {
            fiveStartTime = 0
        }
        if (sixeStartTime != 0 && currentTimeMillis - sixeStartTime > 0 && currentTimeMillis - sixeStartTime < 500) {
            val map: HashMap<String, String> = HashMap()
            map["i0"] = "" + (currentTimeMillis - sixeStartTime)
            BuryUtils.getInstance(this@PrivilegeActivity)
                .setOtherBury("4550", map)
            Log.e("Kalvo", "第六模块埋点")
            sixeStartTime = 0
        } else {
            sixeStartTime = 0
        }
        if (sevenStartTime != 0 && currentTimeMillis - sevenStartTime > 0 && currentTimeMillis - sevenStartTime < 500) {
            val map: HashMap<String, String> = HashMap()
            map["i0"] = "" + (currentTimeMillis - sevenStartTime)
            BuryUtils.getInstance(this@PrivilegeActivity)
                .setOtherBury("4551", map)
            Log.e("Kalvo", "第七模块埋点")
            sevenStartTime = 0
        } else {
            sevenStartTime = 0
        }
    }

    /**
     * Delivered on the main thread, so initData and the adapter update run where views may be
     * touched. Any of the four tags reloads the VIP data. Tags are compared with ===, which is
     * reference identity, so the event must carry the same constant object, not an equal string
     * built elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag === EVENT_PUSH_GROUP_MINE || event.tag === EVENT_REFRESH_SHUANGDAN_BOTTOM || event.tag === EventTag.EVENT_PUSH_RECHARGE || event.tag === EVENT_PRIVILEGE_VIP) {
            initData()
        }
    }

    /**
     * 获取价格信息
     * @param privilegeBean
     */
    private fun getPriceDifferences(privilegeBean: PrivilegePayData) {
        // Asks for the price of the tapped VIP type, sending the saved user id or the text "null"
        // when no user info is saved. The parsed data.price is copied into the same
        // PrivilegePayData object, which then opens the pay dialog in member mode. A parse failure
        // is only logged, so no dialog appears.
        ApiMethods.instance
            .get_pay_price(
                App.getApp().infoSave?.getId().toString(), privilegeBean.vipType,
                "",
                object : BaseObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
                    }

                    override fun doOnNext(t: String) {
                        Log.e("JP", "---------get_pay_type------------->doOnNext: $t")
                        try {
                            val bean = Gson().fromJson(
                                t,
                                GetPayTypeBean::class.java
                            )
                            privilegeBean.price = bean.data.price
                            showVipShow(0, privilegeBean)
                        } catch (e: java.lang.Exception) {
                            Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                        }
                    }
                })
    }


    private fun showMonthVipUpdateDialog() {
        // Users with isIosRenew are sent here instead of into the Android pay flow.
        ShowDialog.showMonthVipUpdateDialog(this, privilegeUserBean.userName)
    }

    /**
     * 展示购买弹框
     * @param type  0：会员     1：特权
     */
    fun showVipShow(type: Int, `object`: Any) {
        // The pay callback records pay_start in epoch seconds and sends an event. It then routes
        // by channel: type 0 goes to WeChat and any other value to Alipay, with content passed on
        // as the order type string.
        if (dialog == null) {
            dialog = PrivilegePayDialog(this,
                type,
                `object`,
                object : Function1<Any?, Unit> {
                    override fun invoke(p1: Any?) {
                        val data: PrivilegePayCallBackData = p1 as PrivilegePayCallBackData
                        SharePreferenceHelp(this@PrivilegeActivity).setStringValue(
                            "pay_start",
                            (System.currentTimeMillis() / 1000).toString()
                        )
                        BuryUtils.getInstance(this@PrivilegeActivity).setBury("8234")
                        if (data.type === 0) {
                            val id = data.content as String
                            getWeChatOrder(id)
                        } else {
                            val id = data.content as String
                            getZhiFuBao(id)
                        }
                    }

                })
        } else {
            // A reused dialog keeps the callback it was built with and only receives the new type
            // and data.
            dialog!!.setData(type,`object`)
        }
        // The isShowing check lets a second call while the dialog is open update its contents
        // without calling show twice.
        if (!dialog!!.isShowing()){
            dialog!!.show()
        }
    }

    /**
     * Creates an Alipay order for the chosen type. The response's pop_tencent_flag decides the
     * next step: 1 opens phone binding, and 2 or 3 fetch user info for an identity check dialog.
     * Any other value launches Alipay, sends event 2361 when pay_ways is present, and always sends
     * a Umeng __finish_payment event.
     */
    private fun getZhiFuBao(vip_type: String) {
        val map: MutableMap<String, String> =
            LinkedHashMap()
        map["update"] = "1"
        // When no user info is saved, uid becomes an empty string here, unlike the "null" text
        // that getPriceDifferences sends.
        map["uid"] =
            App.getApp().infoSave?.getId()?.toString() ?: ""
        map["pay_way"] = "alipay"
        map["pay_origin"] = "android"
        map["type"] = vip_type
        ApiMethods.instance
            .post_create_order(map, object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    AbScreenUtils.showToast(this@PrivilegeActivity, e.message)
                    Log.e("JP", "----------post_create_order------------>doOnError: " + e.message)
                }

                override fun doOnNext(t: String) {
                    Log.e("JP", "---------post_create_order------------->doOnNext: $t")
                    try {
                        val bean = Gson().fromJson(
                            t,
                            AliPayBean::class.java
                        )
                        // The flag is stored before branching so the retry option in the error
                        // dialogs of getUniqueId and threeCheck repeats the same check.
                        pop_tencent_flag = bean.pop_tencent_flag
                        if (bean.pop_tencent_flag === 1) {
                            showPhoneCheckDialog()
                        } else if (bean.pop_tencent_flag === 2) {
                            requestNetGetUserinfo()
                        } else if (bean.pop_tencent_flag === 3) {
                            requestNetGetUserinfo()
                        } else {
                            toAliPay(bean)
                            if (bean.pay_ways != null) {
                                val map: MutableMap<String, String> =
                                    LinkedHashMap()
                                map["s0"] = "ali"
                                addParmMethod(map)
                                BuryUtils.getInstance(this@PrivilegeActivity)
                                    .setOtherBury("2361", map)
                            }
                            val map1: MutableMap<String, String> =
                                LinkedHashMap()
                            map1["userid"] = App.getApp().infoSave?.getId().toString()
                            map1["orderid"] = bean.order_id.toString()
                            map1["item"] = "Ali_云鹿会员"
                            // When the price is a whole number, amount is that price in cents:
                            // "30" becomes "3000". A non-integer price throws here and lands in
                            // the catch below, after toAliPay has already started the payment
                            // thread.
                            map1["amount"] =
                                (Integer.parseInt(bean.price) * 100).toString()
                            MobclickAgent.onEvent(this@PrivilegeActivity, "__finish_payment", map1)
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("JP", "---------------------->doOnNext: post_create_order-数据解析异常")
                    }
                }
            })
    }

    private fun toAliPay(aliPayBean: AliPayBean?) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map comes back as an SDK_PAY_FLAG message through mHandler, which runs on the main
        // thread.
        val payRunnable = Runnable {
            val alipay = PayTask(this@PrivilegeActivity)
            val result: Map<String, String> = alipay.payV2(aliPayBean?.alipayIframe, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so its messages and countDownTask run on the main looper, where views may be
     * changed.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST") val result =
                        PayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = result.result // 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        val map = BuryUtils.getMap()
                        // On success the page-path tag is added and event 3531 is sent. The VIP
                        // data is then reloaded so the list shows the new membership, and upPoint
                        // records the outcome.
                        addParmMethod(map)
                        BuryUtils.getInstance(this@PrivilegeActivity)
                            .setOtherBury("3531", map) // 阿里支付成功V
                        toast("支付成功")
                        initData()
                        upPoint("success")
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        toast("支付未完成")
                        // Every status other than 9000 is reported as error, whatever the reason
                        // the flow ended.
                        upPoint("error")
                    }
                }
                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST") val authResult =
                        AuthResult(msg.obj as Map<String?, String?>, true)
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
                        toast("auth_success:$authResult")
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Adds key s4 from the no_config preferences file (mode 0, private) when TEQUAN_LUJING holds a
     * non-empty value. With no stored value the map is left unchanged. Every pay-related event in
     * this activity passes through here, so all of them carry the same path tag.
     */
    private fun addParmMethod(map: MutableMap<String, String>) {
        val tequanLujing = getSharedPreferences(
            "no_config",
            0
        )?.getString(
            "TEQUAN_LUJING",
            ""
        )
        if (!TextUtils.isEmpty(tequanLujing)) {
            map["s4"] = tequanLujing.toString()
        }
    }


    /**
     * Follows the same order flow as getZhiFuBao but with pay_way set to wx. The pay branch hands
     * the order to toWeixinPay and tags its events wx. No local success callback exists here, so
     * initData is not rerun after a WeChat payment.
     */
    private fun getWeChatOrder(vip_type: String) {
        val map: MutableMap<String, String> =
            LinkedHashMap()
        map["update"] = "1"
        map["uid"] =
            App.getApp().infoSave?.getId()?.toString() ?: ""
        map["pay_way"] = "wx"
        map["pay_origin"] = "android"
        map["type"] = vip_type
        ApiMethods.instance
            .post_create_order(map, object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    AbScreenUtils.showToast(this@PrivilegeActivity, e.message)
                    Log.e("JP", "----------post_create_order------------>doOnError: " + e.message)
                }

                override fun doOnNext(t: String) {
                    Log.e("JP", "---------post_create_order------------->doOnNext: $t")
                    try {
                        val bean = Gson().fromJson(
                            t,
                            WexinOrderBean::class.java
                        )
                        pop_tencent_flag = bean.pop_tencent_flag
                        if (bean.pop_tencent_flag === 1) {
                            showPhoneCheckDialog()
                        } else if (bean.pop_tencent_flag === 2) {
                            requestNetGetUserinfo()
                        } else if (bean.pop_tencent_flag === 3) {
                            requestNetGetUserinfo()
                        } else {
                            toWeixinPay(bean)
                            if (bean.pay_ways != null) {
                                val map: MutableMap<String, String> =
                                    LinkedHashMap()
                                map["s0"] = "wx"
                                addParmMethod(map)
                                BuryUtils.getInstance(this@PrivilegeActivity)
                                    .setOtherBury("2361", map)
                            }
                            val map1: MutableMap<String, String> =
                                LinkedHashMap()
                            map1["userid"] = App.getApp().infoSave?.getId().toString()
                            map1["orderid"] = bean.order_id.toString()
                            map1["item"] = "wx_云鹿会员"
                            // This uses the same whole-number price rule as the Alipay path. A
                            // fractional price throws into the catch after toWeixinPay has already
                            // run.
                            map1["amount"] =
                                (Integer.parseInt(bean.price) * 100).toString()
                            MobclickAgent.onEvent(this@PrivilegeActivity, "__finish_payment", map1)
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("JP", "---------------------->doOnNext: post_create_order-数据解析异常")
                    }
                }
            })
    }

    /**
     * 获取认证信息
     */
    private fun requestNetGetUserinfo() {
        // Fetches the user profile so the identity dialog can show the phone number. Flag 2 opens
        // showThreeCheckDialog and flag 3 opens showFourCheckDialog, and both pass the entered
        // CheckBean to getUniqueId. With any other flag the response is ignored.
        ApiNewMethods.instance
            .requestNetGetUserInfo(object : BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    Log.e("Kalvo", "获取用户信息onError" + e.message)
                }

                override fun doOnNext(bean: GetUserInfoBeanNew) {
                    if (pop_tencent_flag == 2) { //3
                        ShowDialog.showThreeCheckDialog(
                            this@PrivilegeActivity, bean.getTel()
                        ) { o ->
                            val checkBean =
                                o as CheckBean
                            getUniqueId(checkBean)
                        }
                    } else if (pop_tencent_flag == 3) { //4
                        ShowDialog.showFourCheckDialog(
                            this@PrivilegeActivity, bean.getTel()
                        ) { o ->
                            val checkBean =
                                o as CheckBean
                            getUniqueId(checkBean)
                        }
                    }
                }
            })
    }

    /**
     * Builds a new dialog and new views on each call and reassigns the lateinit fields, so sending
     * a code and the countdown act on the latest dialog.
     */
    fun showPhoneCheckDialog() {
        val phoneView = View.inflate(
            this@PrivilegeActivity,
            R.layout.dialog_phone_check,
            null
        )
        downLoadDialog = NewPicDownLoadDialog(this@PrivilegeActivity, phoneView)
        et_phone = phoneView.findViewById(R.id.et_phone)
        et_code = phoneView.findViewById(R.id.et_code)
        tv_get_code = phoneView.findViewById(R.id.tv_get_code)
        tv_confirm = phoneView.findViewById(R.id.tv_confirm)
        tv_get_code.setOnClickListener {
            // The get-code button requires exactly 11 characters after trimming spaces and control
            // characters. The confirm button below sends whatever was typed, unchecked.
            if (et_phone.getText().toString().trim { it <= ' ' }.length == 11) {
                Log.e("Kalvo", "success点击")
                requestNetThridSendCode()
            } else {
                CenterToast("请输入正确的手机号")
            }
        }
        tv_confirm.setOnClickListener { v ->
            requestNetThridBindPhone(
                et_phone.getText().toString(),
                et_code.getText().toString()
            )
        }
        downLoadDialog.show()
    }

    /**
     * Signs the request with HMAC-SHA1, keyed by the auth key, over a string of the form
     * POST/v4/user/bind/phone?accessToken=T&nonce=N&timestamp=S, where S is in epoch seconds. The
     * same nonce and timestamp go out as headers next to the signature. Changing either header
     * value without rebuilding the string makes them disagree. infoSave!! throws when no user info
     * is saved.
     */
    private fun requestNetThridBindPhone(telNum: String, telCode: String) {
        val weChatInfo =
            App.getApp().infoSave!!
        val headers: MutableMap<String, String> = HashMap()
        val nonce = RandomUtils.getSuiji()
        val timeStamp = System.currentTimeMillis() / 1000
        val signString = ("POST" + "/v4/user/bind/phone" + "?accessToken="
                + weChatInfo.getAccess_token() + "&nonce=" + nonce + "&timestamp=" + timeStamp)
        val sign = HmacSHA1.hmacSha1(weChatInfo.getAuth_key(), signString)
        (headers as MutableMap<String, String?>)["authKey"] = weChatInfo.getAuth_key()
        headers["nonce"] = nonce
        headers["timestamp"] = timeStamp.toString() + ""
        headers["sign"] = sign
        headers["platform"] = "pic"
        headers["appVersion"] = App.getApp().appVersionName
        // A missing device key is sent as an empty string rather than dropped from the headers.
        headers["deviceKey"] = weChatInfo.getDeviceKey() ?: ""
        headers["bindType"] = "verifyCode"
        headers["token"] = ""
        headers["telNum"] = telNum
        headers["telCode"] = telCode
        ApiNewMethods.instance
            .requestNetBindPhone(
                headers,
                object : BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(
                                applicationContext,
                                e.message, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // The dialog closes only when the response reports the phone bound. Otherwise
                    // it stays open with its fields filled, so the user can try again.
                    override fun doOnNext(bean: ThridBindPhoneNewBean) {
                        if (bean.isIsBind()) {
                            downLoadDialog.dismiss()
                            Toast.makeText(applicationContext, "绑定成功", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(applicationContext, "绑定失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Signs in the same way as requestNetThridBindPhone but over the bindPhoneCode path, and sends
     * the phone number from et_phone. Success disables the button and starts countDownTask.
     * Failure re-enables the button and shows the error message when there is one.
     */
    private fun requestNetThridSendCode() {
        val weChatInfo =
            App.getApp().infoSave
        val headers: MutableMap<String, String> = HashMap()
        val nonce = RandomUtils.getSuiji()
        val timeStamp = System.currentTimeMillis() / 1000
        val signString = ("POST" + "/v4/login/bindPhoneCode" + "?accessToken=" + weChatInfo?.getAccess_token() + "&nonce="
                + nonce + "&timestamp=" + timeStamp + "" + "")
        val sign = HmacSHA1.hmacSha1(weChatInfo?.getAuth_key(), signString)
        (headers as MutableMap<String, String?>)["authKey"] = weChatInfo!!.getAuth_key()
        headers["nonce"] = nonce
        headers["timestamp"] = timeStamp.toString() + ""
        headers["sign"] = sign
        headers["platform"] = "pic"
        headers["appVersion"] = App.getApp().appVersionName
        headers["deviceKey"] = weChatInfo.getDeviceKey() ?: ""
        ApiNewMethods.instance
            .requestNetSendBindCode(headers, et_phone.getText().toString(),
                object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        tv_get_code.setEnabled(true)
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(
                                getApplicationContext(),
                                e.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun doOnNext(bean: NoDataBeanNew) {
                        try {
                            tv_get_code.setEnabled(false)
                            tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                            mHandler.post(countDownTask)
                        } catch (e: java.lang.Exception) {
                            Log.e("Kalvo", "发送验证码:erro" + e.message)
                        }
                    }
                })
    }

    // 验证码倒计时，每秒刷新一次，结束后恢复按钮
    private val countDownTask: Runnable = object : Runnable {
        override fun run() {
            // Each run lowers time, shows it and schedules the next run one second later. Starting
            // from 60, the labels go 59, 58, and so on down to 0. The run that reaches -1 resets
            // time to 60, cancels the run it just scheduled and restores the button text,
            // background and enabled state, so the next countdown starts from 60 again.
            time = time - 1
            tv_get_code.setText("(" + time + "s)后重新获取")
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.setText("获取验证码")
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get)
                tv_get_code.setEnabled(true)
            }
        }
    }

    /**
     * Exchanges the mobile number and bank card for a unique_id. Code 1 passes that id, with the
     * name and card id, on to threeCheck. Any other code opens the error dialog: choice 1 opens
     * the chat route, and choice 2 restarts the verification step picked by pop_tencent_flag.
     */
    private fun getUniqueId(checkBean: CheckBean) {
        ApiMethods.instance
            .getUniqueId(checkBean.mobile,
                checkBean.bank_card,
                object : BaseObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(
                                applicationContext,
                                e.message, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun doOnNext(t: String) {
                        val netBean = Gson().fromJson(
                            t,
                            UniqueIdBean::class.java
                        )
                        if (netBean.code === 1) {
                            threeCheck(
                                checkBean.name, checkBean.mobile,
                                checkBean.card_id, checkBean.bank_card,
                                netBean.data.unique_id
                            )
                        } else {
                            ShowDialog.showCheckErrorDialog(
                                this@PrivilegeActivity, netBean.msg
                            ) { o ->
                                if (o == "1") {
                                    ARouter.getInstance()
                                        .build("/view/mine/chatActivity")
                                        .navigation()
                                } else if (o == "2") {
                                    // A flag of 0 or any unlisted value makes choice 2 do nothing.
                                    if (pop_tencent_flag == 1) {
                                        showPhoneCheckDialog()
                                    } else if (pop_tencent_flag == 2) {
                                        requestNetGetUserinfo()
                                    } else if (pop_tencent_flag == 3) {
                                        requestNetGetUserinfo()
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Runs the final identity check with the four fields and the unique_id. Code 1 shows the
     * success dialog; any other code opens the same error dialog, with the same retry routing, as
     * getUniqueId. Nothing here restarts the order after a successful check.
     */
    private fun threeCheck(
        name: String,
        mobile: String,
        card_id: String,
        bank_card: String,
        unique_id: String
    ) {
        ApiMethods.instance
            .threeCheck(name, mobile, card_id, bank_card, unique_id,
                object : BaseObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(
                                applicationContext,
                                e.message, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun doOnNext(t: String) {
                        val netBean = Gson().fromJson(
                            t,
                            ThreeCheckBean::class.java
                        )
                        if (netBean.code === 1) {
                            ShowDialog.showCheckSuccessDialog(this@PrivilegeActivity)
                        } else {
                            ShowDialog.showCheckErrorDialog(
                                this@PrivilegeActivity, netBean.msg
                            ) { o ->
                                if (o == "1") {
                                    ARouter.getInstance()
                                        .build("/view/mine/chatActivity")
                                        .navigation()
                                } else if (o == "2") {
                                    if (pop_tencent_flag == 1) {
                                        showPhoneCheckDialog()
                                    } else if (pop_tencent_flag == 2) {
                                        requestNetGetUserinfo()
                                    } else if (pop_tencent_flag == 3) {
                                        requestNetGetUserinfo()
                                    }
                                }
                            }
                        }
                    }
                })
    }


    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        // Registers with the WeChat SDK, then checks whether WeChat is installed before building
        // the request.
        val api = WXAPIFactory.createWXAPI(this@PrivilegeActivity, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (api.isWXAppInstalled) {
            // The order's app parameters, including paySign, are copied field by field into a
            // PayReq. The SDK then opens WeChat, and the result is delivered to WXPayEntryActivity
            // rather than to this activity.
            val appParameters =
                wexinOrderBean?.wechatPay?.appParameters
            val request = PayReq()
            WXPayEntryActivity.setIsAi(false)
            request.appId = appParameters?.appid
            request.partnerId = appParameters?.partnerid
            request.prepayId = appParameters?.prepayid
            request.packageValue = appParameters?.`package`
            request.nonceStr = appParameters?.noncestr
            request.timeStamp = appParameters?.timestamp.toString()
            request.sign = appParameters?.paySign
            api.sendReq(request)
        } else {
            AbScreenUtils.showToast(this@PrivilegeActivity, "请去安装微信，再进行支付")
        }
    }

    /**
     * Reports the Alipay outcome under event 2361. s0 is fixed to ali because only the Alipay
     * result handler calls this method, s1 holds success or error, and the shared s4 path tag is
     * added when set.
     */
    private fun upPoint(mess: String) {
        val pay_start =
            SharePreferenceHelp(this@PrivilegeActivity).getStringValue("pay_start")
        if (pay_start != null) {
            val currentTimeMillis = System.currentTimeMillis() / 1000
            val i = pay_start.toInt()
        }

        val map = LinkedHashMap<String, String>()
        map["s0"] = "ali"
        map["s1"] = mess

        addParmMethod(map)
        BuryUtils.getInstance(this).setOtherBury("2361", map)
    }


}
