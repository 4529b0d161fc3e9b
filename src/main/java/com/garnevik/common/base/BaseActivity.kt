/*
 * Base for the app's activities. onCreate fixes portrait orientation, drops the title bar, may lay
 * out full screen, sets the layout from getLayoutId and colors the status bar. It then records the
 * activity in AppManager, may register with EventBus, injects ARouter fields and builds the
 * loading dialogs, and only after all that calls initView and initData. onDestroy closes both
 * dialogs, removes the activity from AppManager, disposes every Disposable that subclasses added
 * to mDisposables and unregisters from EventBus. tel places a phone call and asks for CALL_PHONE
 * first when it is not yet granted.
 */
package com.garnevik.common.base

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.garnevik.R
import com.garnevik.common.dialog.ProgressDialog
import com.garnevik.common.dialog.TipsDialog
import com.garnevik.common.iinterface.ActivityIInit
import com.garnevik.common.utils.AppManager
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.StatusBarUtils
import com.garnevik.common.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable

import me.leefeng.promptlibrary.PromptDialog

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() , ActivityIInit {
    //加载框

    private var promptDialog: PromptDialog? = null
    /**
     * Simple name of the runtime class, so each subclass gets its own tag.
     */
    val TAG = javaClass.simpleName
    @JvmField var mDisposables: MutableList<Disposable> = mutableListOf()
    private var dialog: AlertDialog? = null
    private var mTipsDialog: TipsDialog? = null

    /**
     * Portrait (竖屏)
     * LandscapeLeft (横屏，左横向，HOME键在左侧)
     * LandscapeRight (横屏，右横向，HOME键在右侧 )
     * Landscape (默认以正向的横屏方式,能根据物理传感器来决定以左或者右对首方式展示)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both flags let the layout extend under the status bar while keeping insets stable. They
        // are set only when a subclass overrides isFullScreen to return true.
        if (isFullScreen()) window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //实现全屏
        // The content view is in place before the status bar is colored and before initView runs
        // at the end of onCreate.
        setMainContentLayout() //设置setContentViewID
        setStatusBarColor()
        AppManager.getAppManager().addActivity(this@BaseActivity)
        // EventBus registration needs two things: the stored string "1" under key "xieyi" in the
        // private "no_config" preferences, and isRegisterEvent returning true. A missing key
        // yields the default and skips registration.
        val xy = getSharedPreferences("no_config", MODE_PRIVATE)
        if (xy.getString("xieyi", "").equals("1", ignoreCase = false)) {
            LogUtils.e("走了--->baseactivity")
            if (isRegisterEvent()) {
                EventBus.getDefault().register(this)
            }
        }
        // Fills ARouter-annotated fields from the launching intent before initView and initData
        // can read them.
        ARouter.getInstance().inject(this)

        // Created before initView and initData, so subclasses can call showLoading from them.
        promptDialog = PromptDialog(this@BaseActivity)
        // This loading dialog is only created here; onDestroy closes it along with promptDialog.
        dialog = ProgressDialog.showLoading(this, "加载中")
        initView()
        initData()
    }

    private fun setMainContentLayout() {
        setContentView(getLayoutId())
    }

    /**
     *  是否显示全屏,全面屏
     */
    open fun isFullScreen(): Boolean {
        return false
    }

    /**
     * 设置状态栏颜色及文字颜色
     */
    open fun setStatusBarColor(
        color: Int = resources.getColor(R.color.transparent),
        isLightModel: Boolean = true) {
        StatusBarUtil.setColor(this, color, 0)
        StatusBarUtils.setStatusBarTextColor(this, isLightModel)
    }

    /**
     * 控件的显示和隐藏
     */
    private fun showOrHideView(view: View?, flag: Boolean) {
        if (flag) {
            view!!.visibility = View.VISIBLE
        } else {
            view!!.visibility = View.GONE
        }
    }

    open fun showToast(msg: String) {
        ToastUtil.showTextToast(this, msg)
    }

    /**
     * Calls phone directly with ACTION_CALL after stripping spaces and dashes, so "12 34-56"
     * becomes tel:123456. Without CALL_PHONE, an explanation dialog is shown while the system
     * request runs. A denial, whether or not it is permanent, finishes this activity.
     */
    open fun tel(phone: String) {
        //拨打电话权限申请
        var currentPhone = phone
        val rxPermissions = RxPermissions(this@BaseActivity) // where this is an Activity or Fragment instance
        if (!rxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setCancelable(false)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val params = dialog.window
            if (params != null) {
                val attributes = WindowManager.LayoutParams()
                attributes.copyFrom(params.attributes)
                //设置宽高
                attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                //设置位置
                attributes.gravity = Gravity.TOP
                // With TOP gravity, y pushes the dialog 150 pixels down from the top edge.
                attributes.y = 150
                params.attributes = attributes
            }
            val root = View.inflate(this, R.layout.dialog_check_permission, null)
            val tvDesc = root.findViewById<TextView>(R.id.tv_desc)
            val tvTitle = root.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "电话权限使用说明:"
            tvDesc.text = "用于使用本机电话进行电话拨打。"
            dialog.setView(root)
            dialog.show()
            // The explanation dialog is dismissed once the request answers, in either outcome.
            rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe({ permission -> // will emit 1 Permission object
                        dialog.dismiss()
                        if (permission.granted) {
                            // `permission.name` is granted !
                            val intent = Intent()
                            intent.action = Intent.ACTION_CALL
                            currentPhone = currentPhone.replace(" ", "")
                            currentPhone = if (currentPhone.contains("-")) currentPhone.replace("-", "") else currentPhone
                            val data = Uri.parse("tel:$currentPhone")
                            intent.data = data
                            // Any exception from startActivity, such as no app handling
                            // ACTION_CALL, is caught and dropped, so the caller gets no feedback.
                            try {
                                startActivity(intent)
                            } catch (e: Exception) {
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            finish()
                        } else {
                            // Denied permission with ask never again
                            finish()
                        }
                    }
                ) { throwable -> dialog.dismiss() }
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            currentPhone = currentPhone.replace(" ", "")
            currentPhone = if (currentPhone.contains("-")) currentPhone.replace("-", "") else currentPhone
            val data = Uri.parse("tel:$currentPhone")
            intent.data = data
            // Same dialing steps as the granted branch above; exceptions from startActivity are
            // likewise dropped.
            try {
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 加载框
     */
    fun showLoading(str:String) {
        promptDialog?.showLoading(str,false)
    }

    /**
     * 关闭dialog
     */
    fun closeLoading() {
        promptDialog?.dismiss()
    }

    /**
     * Acts on the same PromptDialog as closeLoading but calls dismissImmediately instead of
     * dismiss. Both do nothing while promptDialog is null.
     */
    fun closeLoadingTwo() {
        promptDialog?.dismissImmediately()
    }

    /**
     *  页面是否需要注册事件总线
     */
    open fun isRegisterEvent(): Boolean {
        return false
    }

    /**
     * super runs first; the dialogs are closed, the Rx work is disposed and the EventBus
     * registration is dropped after it.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeLoading()
        dialog?.dismiss()
        AppManager.getAppManagerSyn().removeActivity(this@BaseActivity)
        cancelNet()
        if (isRegisterEvent()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Disposes but does not clear mDisposables. Disposing an already disposed Disposable has no
     * further effect in RxJava.
     */
    private fun cancelNet() {
        for (item in mDisposables) {
            item.dispose()
        }
    }
}
