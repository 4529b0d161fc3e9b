/*
 * Shows the invite-with-prize screen: it fetches the invite details once, fills the counters and
 * status image, and keeps the parsed title, description, icon and a built link for sharing.
 * initView wires the click listeners, inflates the rule and share panels once for reuse, and
 * starts a once-a-second countdown to the end of the day through a Handler that reposts itself.
 * Taps go through onClick, which opens one of the two popups or shares through ThridShareUtils.
 * The share fields stay empty strings until the response has been parsed, and onDestroy stops the
 * countdown.
 */
package com.garnevik.activity.my

import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.entity.InvIteFriendBean
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.PopuWindowUtils
import com.garnevik.common.utils.ThridShareUtils
import com.garnevik.content.HttpHeadUtils
import com.garnevik.netApi.ApiMethods
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * 邀请有奖營銷頁面
 */
@Route(path = "/view/mine/InvitePrizeActvity")
class InvitePrizeActvity : BaseActivity(), View.OnClickListener {

    /**
     * Each holder stays null until the first tap on tv_rule or tv_invite creates it, and later
     * taps reuse it.
     */
    private var mInstanceRules: PopuWindowUtils? = null
    private var mInstanceShare: PopuWindowUtils? = null
    /**
     * The popup content views are inflated once in initView and reused each time a popup is shown,
     * so initView must run before any tap.
     */
    private lateinit var mPopuRuleView: View
    private lateinit var mPopuShareView: View
    private lateinit var mRlKongJianSharePopu: View
    private lateinit var mRlPengyouquanSharePopu: View
    private lateinit var mRlQQSharePopu: View
    private lateinit var mRlWeiXinSharePopu: View
    /**
     * The share fields start as empty strings and are set only after a successful parse, so a
     * share tap before the response arrives sends empty values.
     */
    private var mShareTitle: String = ""
    private var mShareContent: String = ""

    private var mShareLogo: String = ""
    private var mShareUrl: String = ""

    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        requsetNetInviteFriendDetails()
    }

    //获取邀请有奖详情
    private fun requsetNetInviteFriendDetails() {
        // The observer gets the inherited mDisposables, and both the success and error callbacks
        // only log or update the views.
        ApiMethods.instance.getInviteFriendDetails(HttpHeadUtils.getQuDaoId(this), object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                Log.e("JP", "---------getInviteFriendDetails------------->" + "doOnNext: " + t)
                // Any exception while parsing or filling the views lands in the catch block, which
                // only logs. The share fields then keep their earlier values.
                try {
                    val userBean = Gson().fromJson(t, InvIteFriendBean::class.java)
                    val data = userBean.data

                    findViewById<TextView>(R.id.tv_load_num).setText("${data.dlNum}")
                    findViewById<TextView>(R.id.tv_num).setText("${data.invitCount}")

                    // The image is picked by the exact invite count, so 3 shows invte_status3. Any
                    // value outside 0 to 4, including a negative one, falls to invte_status5.
                    when (data.invitCount) {
                        0 -> findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.invte_status)
                        1 -> findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.invte_status1)
                        2 -> findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.invte_status2)
                        3 -> findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.invte_status3)
                        4 -> findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.invte_status4)
                        else -> findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.invte_status5)
                    }

                    mShareLogo = data.icon
                    mShareTitle = data.title
                    mShareContent= data.desc

                    // The id is added with a safe call, so when infoSave is null the link carries
                    // the text null in place of an id.
                    mShareUrl= "https://app-share.example/invite/invite-app?beginUser="+App.app.infoSave?.id+"&user_source=r1463363&platform=android"

                } catch (e: Exception) {
                    Log.e("JP", "---------------------->" + "doOnNext: getInviteFriendDetails-数据解析异常")
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------getInviteFriendDetails------------>" + "doOnError: " + e.message)
            }
        })
    }

    override fun initView() {

        // Records event code 3382 through BuryUtils each time the view is set up. Each share
        // branch in onClick records its own code.
        BuryUtils.getInstance(this).setBury("3382");
        findViewById<ImageView>(R.id.iv_retrun).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_rule).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invite).setOnClickListener(this)

        // The view is inflated with a null parent, so it is not attached here and is later shown
        // by PopuWindowUtils.
        mPopuShareView = LayoutInflater.from(this).inflate(R.layout.popu_share_invite_layout, null)
        // sharePanel gets this activity as its click listener, but no branch in onClick matches
        // its id, so a tap on it does nothing.
        var sharePanel = mPopuShareView.findViewById<View>(R.id.asdaga)
        var rlCancel = mPopuShareView.findViewById<View>(R.id.rl_cancel)

        mRlWeiXinSharePopu = mPopuShareView.findViewById<View>(R.id.rl_weixin)
        mRlPengyouquanSharePopu = mPopuShareView.findViewById<View>(R.id.rl_pengyouquan)
        mRlQQSharePopu = mPopuShareView.findViewById<View>(R.id.rl_qq)
        mRlKongJianSharePopu = mPopuShareView.findViewById<View>(R.id.rl_kongjian)

        sharePanel.setOnClickListener(this)
        rlCancel.setOnClickListener {
            if (mInstanceShare != null) {
                mInstanceShare!!.dismiss()
            }
        }
        mRlWeiXinSharePopu = mPopuShareView.findViewById<View>(R.id.rl_weixin)
        mRlPengyouquanSharePopu = mPopuShareView.findViewById<View>(R.id.rl_pengyouquan)
        mRlQQSharePopu = mPopuShareView.findViewById<View>(R.id.rl_qq)
        mRlKongJianSharePopu = mPopuShareView.findViewById<View>(R.id.rl_kongjian)

        sharePanel.setOnClickListener(this)
        rlCancel.setOnClickListener {
            if (mInstanceShare != null) {
                mInstanceShare!!.dismiss()
            }
        }
        // All four share targets send their clicks to onClick, which branches on their ids.
        mRlWeiXinSharePopu.setOnClickListener(this)
        mRlPengyouquanSharePopu.setOnClickListener(this)
        mRlQQSharePopu.setOnClickListener(this)
        mRlKongJianSharePopu.setOnClickListener(this)


        mPopuRuleView = LayoutInflater.from(this).inflate(R.layout.popu_invite_rule_layout, null)
        mPopuRuleView.findViewById<View>(R.id.iv_cancel).setOnClickListener {
            if (mInstanceRules != null) {
                mInstanceRules!!.dismiss()
            }
        }
        // 倒计时：距当天结束的秒数
        var end = DateTime().millisOfDay().withMaximumValue()
        // getStandardSeconds truncates the time to the day's last millisecond. At 23:00:00.000 the
        // end is 23:59:59.999, giving 3599. The first tick runs right away through post.
        count = Duration(DateTime(), end).getStandardSeconds()
        mHandler.post(task)
    }

    private val mHandler = Handler()
    /**
     * The same map is passed to DateUtils on every tick. Keys "1" to "6" are read from its result
     * in pairs.
     */
    var map = mutableMapOf<String, String>()
    /**
     * Holds the seconds left that the next tick will display.
     */
    private var count: Long = 0

    private val task = object : Runnable {
        override fun run() {
            // Pairs the results so that keys 1 and 2 fill tv_time1, 3 and 4 fill tv_time3, and 5
            // and 6 fill tv_time5.
            val daoJiShiMap = DateUtils.getDaoJiShiMap(count, map);
            findViewById<TextView>(R.id.tv_time1).setText(daoJiShiMap["1"] + daoJiShiMap["2"])
            findViewById<TextView>(R.id.tv_time3).setText(daoJiShiMap["3"] + daoJiShiMap["4"])
            findViewById<TextView>(R.id.tv_time5).setText(daoJiShiMap["5"] + daoJiShiMap["6"])
            // The value 0 is shown before the decrement, so the countdown resets only once it
            // reaches -1. At about 00:00:00.5 the recount gives 86399 for the new day. Between
            // resets the count is not checked against the clock.
            count--
            if (count == -1L) {
                var end = DateTime().millisOfDay().withMaximumValue()
                count = Duration(DateTime(), end).getStandardSeconds()
            }
            // The task reposts itself every 1000 ms, so it keeps running until onDestroy removes
            // it.
            mHandler.postDelayed(this, 1000)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (mHandler != null) {
            // Removing the callbacks stops the reposting chain. Without it, the task would keep
            // running and touching the views after the activity is destroyed.
            mHandler.removeCallbacks(task)
        }

    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.getId()) {

            R.id.iv_retrun -> {
                finish()
            }
            R.id.tv_rule -> {
                // Once the popup exists, a tap shows it again only if it is not already showing,
                // then returns. This keeps showPopuWindow from running twice.
                if (mInstanceRules != null && mInstanceRules!!.getPopuWindow() != null) {
                    if (!mInstanceRules!!.getPopuWindow().isShowing) {
                        mInstanceRules!!.showAtLocation(
                            this, mPopuRuleView,
                            findViewById<View>(R.id.rl_invite_prize),
                            Gravity.BOTTOM, -1, -2
                        )
                    }
                    return
                }
                // On the first tap, PopuWindowUtils.getInstance creates the holder and
                // showPopuWindow shows the rule view anchored to rl_invite_prize at the bottom.
                mInstanceRules = PopuWindowUtils.getInstance(this)
                mInstanceRules!!.showPopuWindow(
                    this, mPopuRuleView,
                    findViewById<View>(R.id.rl_invite_prize), Gravity.BOTTOM,
                    -1,
                    -2
                )
            }

            R.id.tv_invite -> {

                // This follows the same create-once, reshow-if-hidden rule as the rules popup, but
                // uses mPopuShareView.
                if (mInstanceShare != null && mInstanceShare!!.getPopuWindow() != null) {
                    if (!mInstanceShare!!.getPopuWindow().isShowing) {
                        mInstanceShare!!.showAtLocation(
                            this, mPopuShareView,
                            findViewById<View>(R.id.rl_invite_prize),
                            Gravity.BOTTOM, -1, -2
                        )
                    }
                    return
                }
                mInstanceShare = PopuWindowUtils.getInstance(this)
                mInstanceShare!!.showPopuWindow(
                    this, mPopuShareView,
                    findViewById<View>(R.id.rl_invite_prize), Gravity.BOTTOM,
                    -1,
                    -2
                )
            }

            R.id.rl_weixin -> {
                Log.e("tian","微信点击")
                // Registration runs on every tap, just before sharing. The link, title,
                // description and icon come from the parsed response.
                val instance = ThridShareUtils.getInstance(this)
                instance.regWeiXin()
                instance.shareNetImgToWeiXin(mShareUrl,mShareTitle,mShareContent,mShareLogo)
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }

                BuryUtils.getInstance(this).setBury("3383");
            }
            R.id.rl_pengyouquan -> {
                val instance = ThridShareUtils.getInstance(this)
                instance.regWeiXin()
                instance.shareNetImgToFriendCricle(mShareUrl,mShareTitle,mShareContent,mShareLogo)
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
                BuryUtils.getInstance(this).setBury("3384");
            }
            R.id.rl_qq -> {
                val instance = ThridShareUtils.getInstance(this)
                instance.regQQ()
                // The QQ calls take their arguments in the order title, logo, content, url, which
                // differs from the order used by the WeiXin calls.
                instance.shareContentToQQ(mShareTitle,mShareLogo,mShareContent,mShareUrl)
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
                BuryUtils.getInstance(this).setBury("3385");
            }
            R.id.rl_kongjian -> {
                val instance = ThridShareUtils.getInstance(this)
                instance.regQQ()
                // Like every share branch, this one dismisses the share popup if it exists and
                // then records its own event code.
                instance.shareContentToQQkongjian(mShareTitle,mShareLogo,mShareContent,mShareUrl)
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
                BuryUtils.getInstance(this).setBury("3386");
            }


        }
    }

    /**
     * Supplies the layout that holds every id that findViewById looks up in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_invite_prize_actvity
    }

}
