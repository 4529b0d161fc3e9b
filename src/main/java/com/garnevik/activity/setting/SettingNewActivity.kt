/*
 * Runs the settings screen: it shows the cache size, sends each row to another screen, and handles
 * logout through two confirmation popups. The popup layouts are inflated once in assignViews, and
 * their PopuWindowUtils wrappers are created on the first tap. Every click, on the page rows or on
 * the popup buttons, goes through onClick by view id. Logout clears the "config" preferences and
 * asks the server for a visitor session. On success it stores that session, posts
 * EVENT_REFRESH_EXIT_LOGIN and opens LoginActivity with request 102, and a result code of 2 then
 * closes this screen.
 */
package com.garnevik.activity.setting

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.garnevik.App
import com.garnevik.BuryUtils
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.activity.my.UserAllBindAcitivity
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.bean.LoginInfoSaveBean
import com.garnevik.common.bean.YoukeLoginBeanNew
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.utils.DataCleanManager
import com.garnevik.common.utils.FileUtil
import com.garnevik.common.utils.PathUtils
import com.garnevik.common.utils.PopuWindowUtils
import com.garnevik.common.utils.RandomUtils
import com.garnevik.common.utils.SpUtil
import com.garnevik.content.HttpHeadUtils
import com.garnevik.netApi.ApiNewMethods
import com.garnevik.selectPhoto.utils.StringUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_setting_new.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/view/mine/SettingNewActivity")
class SettingNewActivity :BaseActivity(), View.OnClickListener {
    /**
     * Content view of the logout confirmation popup, inflated in assignViews; mPopuClerView is the
     * matching view for the clear-cache popup.
     */
    private var mPopuExitView: View?=null
    private var mPopuClerView: View?=null
    /**
     * Stays null until the first tap on tv_exit, when onClick creates it; later taps reuse it, and
     * mInstanceCler follows the same pattern.
     */
    private var mInstanceExit: PopuWindowUtils?=null
    private var mInstanceCler: PopuWindowUtils?=null
    private var mTvCancelExitPopu: View?=null
    private var mTvOkExitPopu: View?=null
    private var mTvCancelClerPopu: View?=null
    private var mTvOkClerPopu: View?=null
    /**
     * Formatted cache size from initData; the clear-cache toast reuses it unchanged, so the toast
     * reports the size measured when the screen opened.
     */
    private var cacheSize: String? =null
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_new
    }

    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        //计算缓存
        cacheSize=calculateCacheSize()
        tv_huncun_num.setText(""+cacheSize)
        rl_notif.setOnClickListener(this)
        // A user who is not logged in gets LoginActivity with isFinish false, started without a
        // request code, so onActivityResult never closes this screen for it.
        rl_ticket.setOnClickListener {
            if (App.getApp().loginStat){
                BuryUtils.getInstance(this).setBury("3883")
                ARouter.getInstance().build("/view/mine/GetTicketActivity").navigation()
            }else{
                var intent: Intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("isFinish",false)
                startActivity(intent)
            }
        }
    }

    override fun initView() {
        assignViews()
        initEverntMethod()
        //埋点------------------------埋点

        BuryUtils.getInstance(this).setBury("1369")

    }

    /**
     * 初始化点击事件
     */
    private fun initEverntMethod() {
        rl_deal.setOnClickListener(this)
        rl_clear.setOnClickListener(this)
        iv_return.setOnClickListener(this)
        tv_changge_zhanghao.setOnClickListener(this)
        tv_exit.setOnClickListener(this)
        rl_user_setting.setOnClickListener(this)
        rl_os_set.setOnClickListener(this)
    }

    /**
     * 实例化View
     */
    private fun assignViews() {
        // Inflated with no parent; the size and gravity are passed in only when PopuWindowUtils
        // shows the view in onClick.
        mPopuExitView = LayoutInflater.from(application).inflate(R.layout.popu_exit_login_layout,null)
        mTvCancelExitPopu=mPopuExitView!!.findViewById<View>(R.id.tv_cancel_exit)
        mTvOkExitPopu=mPopuExitView!!.findViewById<View>(R.id.tv_ok_exit)
        var rlCancel=mPopuExitView!!.findViewById<View>(R.id.rl_cancel)
        // These buttons use the activity as listener and are handled by the tv_cancel_exit and
        // tv_ok_exit branches of onClick.
        mTvCancelExitPopu!!.setOnClickListener(this)
        mTvOkExitPopu!!.setOnClickListener(this)

        // The ?. call does nothing while the popup wrapper has not yet been created.
        rlCancel.setOnClickListener {
            mInstanceExit?.dismiss()
        }


        mPopuClerView = LayoutInflater.from(application).inflate(R.layout.popu_clear_huancun_layout,null)
        mTvCancelClerPopu=mPopuClerView!!.findViewById<View>(R.id.tv_cancel_cler)
        mTvOkClerPopu=mPopuClerView!!.findViewById<View>(R.id.tv_ok_cler)
        // Both popup layouts use the id rl_cancel; each lookup searches only its own inflated
        // view, so each finds its own button.
        var rlCancel2=mPopuClerView!!.findViewById<View>(R.id.rl_cancel)

        mTvCancelClerPopu!!.setOnClickListener(this)
        mTvOkClerPopu!!.setOnClickListener(this)

        rlCancel2.setOnClickListener {
            mInstanceCler?.dismiss()
        }

        // Any value other than true hides the account switch, logout and account management
        // controls.
        var isLogin = SpUtil.getLoginStat(this)
        Log.e("tian","登录状态:"+isLogin)
        if(isLogin==true){
            tv_changge_zhanghao.visibility= View.VISIBLE
            tv_exit.visibility= View.VISIBLE
            rl_user_setting.visibility= View.VISIBLE
        }else{
            tv_changge_zhanghao.visibility= View.GONE
            tv_exit.visibility= View.GONE
            rl_user_setting.visibility= View.GONE
        }
    }

    // 获取游客登录
    private fun requetNetYouKeLogin() {
        // The nonce and timestamp in the map must match the ones placed in the signed string,
        // which is why each is computed once and reused. The timestamp is in seconds:
        // 1,234,567,890,123 ms becomes 1234567890.
        val map = HashMap<String, String>()
        val nonce = RandomUtils.getSuiji()
        val timeStamp = System.currentTimeMillis()/1000
        val sign = StringUtils.hmacSha1("GET/v4/visitor/userInfo?accessToken=&nonce=$nonce&timestamp=$timeStamp")
        map.put("authKey", "")
        map.put("nonce",nonce)
        map.put("timestamp",timeStamp.toString()+"")
        map.put("sign",sign)
        //普通布局
        map.put("platform","pic")
        val quDaoId = HttpHeadUtils.getQuDaoId(this)
        map.put("userSource",quDaoId)
        val appVersionName = App.getApp().appVersionName
        map.put("appVersion", appVersionName)
        // On success the visitor data replaces the stored user with is_login false; any exception
        // in that block, and any request error, is only logged, so the screen stays open with the
        // preferences already cleared.
        ApiNewMethods.instance.requsetNetYoukeLogin(map, object :BaseNewObserver<YoukeLoginBeanNew>(mDisposables){
            override fun doOnNext(bean: YoukeLoginBeanNew) {
                try {
                    val infoBean = LoginInfoSaveBean()
                    infoBean.auth_key=bean.authKey
                    infoBean.access_token=bean.accessToken
                    infoBean.avatar=bean.avatar
                    infoBean.id=bean.id
                    infoBean.isIs_login=false
                    infoBean.username=bean.username
                    // Both stores run before the event post and before LoginActivity starts, so
                    // both follow the visitor record.
                    SpUtil.putBoolean(application,"IsLogin",false)
                    //之后所有APi请求所需的用户信息更改为游客即可
                    SpUtil.putObject(application, "userInfo", infoBean)
                    //发送当前个人信息变化消息event
                    val messageEvent = MyMessageEvent()
                    messageEvent.tag=EVENT_REFRESH_EXIT_LOGIN
                    EventBus.getDefault().post(messageEvent)
                    //跳转至登录页面
                    var intent: Intent = Intent(this@SettingNewActivity, LoginActivity::class.java)
                    intent.putExtra("isFinish", true)
                    // Request 102 is shared with account switching; see onActivityResult.
                    startActivityForResult(intent,102)

                    BuryUtils.getInstance(this@SettingNewActivity).setBury("1545")
                } catch (e: Exception) {

                    Log.e("tian","游客登录erro:"+e.message)
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("tian","游客登录onError"+e.message)
            }

        })
    }

    /**
     * Only request 102 with result code 2 finishes this screen; any other result, or Back from the
     * login screen, keeps it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==102&&resultCode==2){
            finish()
        }
    }

    /**
     * Adds the PathUtils cache size to the size of Glide's photo cache folder. A total of 0 or
     * less returns the R.string.kb text without formatting, while 2048 goes through
     * FileUtil.formatFileSize(2048).
     */
    private fun calculateCacheSize(): String? {
        var cacheSize: Long = 0
        val photoCacheDir: File? = Glide.getPhotoCacheDir(this)
        cacheSize += PathUtils.getCacheSize()
        cacheSize += PathUtils.getFolderLength(photoCacheDir)
        return if (cacheSize > 0) FileUtil.formatFileSize(cacheSize) else getString(R.string.kb)
    }

    override fun onClick(view: View) {
        when(view.id){
            //清理缓存
            R.id.rl_clear-> {
                //埋点------------------------埋点

                BuryUtils.getInstance(this).setBury("1369")

                // The first tap creates the wrapper and uses showPopuWindow; later taps call
                // showAtLocation only when the popup is not already showing, so repeated taps do
                // not show it twice.
                if(mInstanceCler!=null&&mInstanceCler!!.popuWindow!=null){
                    if(!mInstanceCler!!.popuWindow.isShowing) mInstanceCler!!.showAtLocation(this,mPopuClerView,ll_settting, Gravity.CENTER_VERTICAL,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                }else{
                    mInstanceCler= PopuWindowUtils.getInstance(this)
                    mInstanceCler!!.showPopuWindow(this,mPopuClerView,ll_settting, Gravity.CENTER_VERTICAL,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                }

            }
            //关于我们
            R.id.rl_os_set-> {
                ARouter.getInstance().build("/view/mine/ossetActivity").navigation()

            }
            //退出账号
            R.id.tv_exit->{
                // Same create-or-reuse logic as the clear-cache popup, applied to the logout
                // popup.
                if(mInstanceExit!=null&&mInstanceExit!!.popuWindow!=null){
                    if(!mInstanceExit!!.popuWindow.isShowing) mInstanceExit!!.showAtLocation(this,mPopuExitView,ll_settting,Gravity.CENTER_VERTICAL,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                }else{
                    mInstanceExit=PopuWindowUtils.getInstance(this)
                    mInstanceExit!!.showPopuWindow(this,mPopuExitView,ll_settting,Gravity.CENTER_VERTICAL,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            //切换账号
            R.id.tv_changge_zhanghao->{
                //清除信息 跳转登录页
                getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit()
                var intent: Intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("phoneNum", "")
                intent.putExtra("isFinish", true)
                // The login screen takes a visitor session in place of the cleared one, as its requests need.
                intent.putExtra("IsShiXiao", true)

                // Started for result so that LoginActivity can close settings by returning result
                // code 2.
                startActivityForResult(intent,102)
                BuryUtils.getInstance(this).setBury("1543")
            }
            //账号管理
            R.id.rl_user_setting->{
                val intent = Intent(this, UserAllBindAcitivity::class.java)

                startActivity(intent)
            }
            //用户服务/隐私协议
            R.id.rl_deal->{
                ARouter.getInstance().build("/view/mine/dealActivity").navigation()

            }
            //返回
            R.id.iv_return->{
                finish()
            }
            //通知设置
            R.id.rl_notif->{
                ARouter.getInstance().build("/view/mine/NotificationManagerActivity").navigation()
            }
            //清理缓存popu
            R.id.tv_cancel_cler->{
                mInstanceCler?.dismiss()
            }

            // DataCleanManager.cleanInternalCache runs after the toast is shown, and the label is
            // set to the literal "0MB" rather than measured again through calculateCacheSize.
            R.id.tv_ok_cler->{
                mInstanceCler?.dismiss()
                //清理内存
                Toast.makeText(applicationContext,"一共清理了${cacheSize}", Toast.LENGTH_SHORT).show()
                DataCleanManager.cleanInternalCache(this)
                tv_huncun_num.text="0MB"
            }

            //退出登录popu
            R.id.tv_cancel_exit->{
                mInstanceExit?.dismiss()
            }
            // The login screen does not open here: the preferences are cleared first, then the
            // visitor request runs asynchronously, and LoginActivity starts only from its success
            // callback.
            R.id.tv_ok_exit->{
                mInstanceExit?.dismiss()
                //清除信息 跳转登录页
                getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit()
                //获取游客登录状态
                requetNetYouKeLogin()

            }
        }
    }
}
