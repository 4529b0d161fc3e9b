/*
 * Hosts two fragments in one container: IndustryFragment first, then OccupationFragment once
 * IndustryFragment calls personal through MySendValue. A skip button reports an event code chosen
 * by the page shown and opens MainActivity. Alongside this, initData starts a worker thread that
 * fetches a JSON reply, extracts an ip from it and saves it. That thread then posts to a
 * main-thread handler, which submits the channel info together with the ip. The ip field is
 * written on the worker thread and read when the handler calls submitUserResource. The user_source
 * preference flag keeps that submission from repeating once it has succeeded.
 */
package com.garnevik.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.meituan.android.walle.WalleChannelReader
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.activity.industryoccupation.IndustryFragment
import com.garnevik.activity.industryoccupation.OccupationFragment
import com.garnevik.bean.UserSourceBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.huaweichannel.HuaweiChannelUtils
import com.garnevik.netApi.ApiMethods
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class IndustryOccupationActivity : BaseActivity(),
        View.OnClickListener,
        IndustryFragment.MySendValue {

    override fun getLayoutId(): Int {
        return R.layout.activity_industry_occupation
    }

    /**
     * Cached fragment instances. mCurrentFragment is the fragment now shown and becomes the "from"
     * side of the next switch.
     */
    private var mIndustryFragment: IndustryFragment? = null
    private var mOccupationFragment: OccupationFragment? = null
    private var mCurrentFragment: BaseFragment? = null
    /**
     * 0 while the industry page is shown and 1 for the occupation page. It only selects which
     * event code the skip button reports.
     */
    var fragmentIndex = 0

    override fun initData() {
        getMobileIP()
    }

    override fun initView() {
        findViewById<TextView>(R.id.iv_jump).setOnClickListener(this)
        showIndustryFragment()
    }

    /**
     * 显示行业Fragment
     */
    private fun showIndustryFragment() {
        fragmentIndex = 0
        // Looks up the tag first, so a fragment the FragmentManager already holds (for example
        // after the activity is recreated) is reused rather than added a second time.
        if (mIndustryFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("IndustryFragment")
            mIndustryFragment = fragment as? IndustryFragment
        }
        if (mIndustryFragment == null) {
            mIndustryFragment = IndustryFragment()
        }
        mIndustryFragment?.let { switchFragment(mCurrentFragment, it, "IndustryFragment") }
    }

    /**
     * 显示职业Fragment
     */
    private fun showOccupationFragment() {
        fragmentIndex = 1
        if (mOccupationFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("OccupationFragment")
            mOccupationFragment = fragment as? OccupationFragment
        }
        if (mOccupationFragment == null) {
            mOccupationFragment = OccupationFragment()
        }
        mOccupationFragment?.let { switchFragment(mCurrentFragment, it, "OccupationFragment") }
    }

    /**
     * 切换显示隐藏Fragment
     */
    private fun switchFragment(from: BaseFragment?, to: BaseFragment, tag: String) {
        //判断是否要跳转
        if (from !== to) {
            //如果activity 没有销毁
            if (!isFinishing) {
                // Hiding the old fragment and showing or adding the new one happen in a single
                // transaction. Adding with the tag is what lets the findFragmentByTag lookups find
                // it later.
                val ft = supportFragmentManager.beginTransaction()
                //先隐藏当前的
                if (from != null) {
                    ft.hide(from)
                }
                if (to.isAdded) {
                    //显示to
                    ft.show(to).commitAllowingStateLoss()
                } else {
                    ft.add(R.id.io_frameLayout, to, tag).commitAllowingStateLoss()
                }
                // Runs the commit at once, so to.isAdded is already true for the next switch and
                // the same fragment is shown, not added again.
                supportFragmentManager.executePendingTransactions()
                mCurrentFragment = to
            }
        }
    }

    /**
     * Called by IndustryFragment. The message text is ignored, and the only effect is switching to
     * the occupation page.
     */
    override fun personal(mess: String) {
        showOccupationFragment()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_jump -> {
                if (fragmentIndex == 0) {
                    //点击跳过
                    BuryUtils.getInstance(this).setBury("5192")
                } else {
                    //点击跳过
                    BuryUtils.getInstance(this).setBury("5189")
                }
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // Finishing removes this screen, so going back from MainActivity does not return
                // here.
                finish()
            }
        }
    }


    /**
     * 提交用户渠道
     */
    private fun submitUserResource() {
        // When no channel info is returned, nothing is submitted and only the event is reported.
        val channelInfo = WalleChannelReader.getChannelInfo(this)
        if (channelInfo != null) {
            var userSource = channelInfo.channel
            if (userSource == null) {
                userSource = ""
            }
            val channelId = HuaweiChannelUtils.getTrackId(this@IndustryOccupationActivity)
            // Saves the track id in SpUtil before the request, whatever its outcome.
            SpUtil.putString(App.app, "huaweichannel", channelId)
            // ip is sent as an empty string if the JSON parse failed, because ip is then still
            // null from the read loop.
            ApiMethods.instance.change_usersource(ip ?: "", userSource, object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(s: String) {
                    Log.e("ip===", s)
                    // The reply is parsed into UserSourceBean, and its user_source is saved under
                    // UserSource in the no_config preferences. Setting the user_source flag stops
                    // the handler from submitting again on later launches. Event 1234 is reported
                    // on this path, on error and when there is no channel.
                    val data = Gson().fromJson(s, UserSourceBean::class.java)
                    SharePreferenceHelp(App.app).setBooleanValue("user_source", true)
                    getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("UserSource", data.user_source).apply()
                    BuryUtils.getInstance(this@IndustryOccupationActivity.application).setOtherBury("1234", BuryUtils.getMap())
                }

                override fun doOnError(e: Throwable) {
                    BuryUtils.getInstance(this@IndustryOccupationActivity.application).setOtherBury("1234", BuryUtils.getMap())
                }
            })
        } else {
            BuryUtils.getInstance(this.application).setOtherBury("1234", BuryUtils.getMap())
        }
    }

    /**
     * Written by the worker thread, first with each line read, then with the parsed cip value.
     */
    private var ip: String? = ""
    /**
     * A Handler created with no looper argument binds to the thread that builds it. This field is
     * set up with the activity, so handleMessage runs on the main thread, where submitUserResource
     * can touch the activity.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Submits only while the flag is still false, so every launch retries until one
            // request succeeds.
            if (!SharePreferenceHelp(applicationContext).getBooleanValue("user_source")) {
                submitUserResource()
            }
        }
    }

    fun getMobileIP() {
        object : Thread() {
            override fun run() {
                // The request runs on its own Thread, keeping network I/O off the main thread.
                try {
                    val url = URL("http://pv.sohu.com/cityjson?ie=utf-8")
                    val httpConn = url.openConnection()
                    val conn = httpConn as HttpURLConnection
                    // A status other than 200 sends no message, so no channel submission happens
                    // on this launch.
                    if (conn.responseCode == 200) {
                        val `is` = conn.inputStream
                        val reader = BufferedReader(InputStreamReader(`is`, "utf-8"))
                        val builder = StringBuilder()
                        // readLine is assigned to ip on every pass, and each line is appended
                        // followed by a newline.
                        while (reader.readLine().also { ip = it } != null) {
                            builder.append(
                                    """
                            $ip
                            
                            """.trimIndent()
                            )
                        }
                        `is`.close()
                        // Keeps only the text from the first opening brace to the first closing
                        // brace. If either brace is missing, indexOf returns -1 and substring
                        // throws, which the index exception handler below catches.
                        val response = builder.substring(
                                builder.indexOf("{"),
                                builder.indexOf("}") + 1
                        )
                        try {
                            val jsonObject = JSONObject(response)
                            // optString gives an empty string when the cip key is absent. That
                            // value is also saved under "ip" in no_config.
                            ip = jsonObject.optString("cip")
                            this@IndustryOccupationActivity.getSharedPreferences("no_config", Context.MODE_PRIVATE)
                                    .edit().putString("ip", ip).apply()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // The message is still sent after a JSONException, but not when the
                        // substring throws. The handler ignores the what value.
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    }
                } catch (e: MalformedURLException) {
                    // Every failure here is only printed, and no message reaches the handler.
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }
}
