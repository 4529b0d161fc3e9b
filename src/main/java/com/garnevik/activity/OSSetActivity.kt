package com.garnevik.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.utils.MediaStoragePermissionHelper

/**
 * 系统权限设置：列出应用用到的系统权限及其当前状态，点击一项进入系统的应用详情页去开关。
 */
@Route(path = "/view/mine/ossetActivity")
class OSSetActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_os_set
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).text = "系统权限管理"
        findViewById<View>(R.id.rl_camera).setOnClickListener(this)
        findViewById<View>(R.id.rl_storage).setOnClickListener(this)
        findViewById<View>(R.id.rl_phone).setOnClickListener(this)
        findViewById<View>(R.id.rl_notice).setOnClickListener(this)
    }

    override fun initData() {
    }

    /** The states are read again whenever the user comes back from the system settings. */
    override fun onResume() {
        super.onResume()
        showState(R.id.tv_camera_state, isGranted(Manifest.permission.CAMERA))
        showState(R.id.tv_storage_state, MediaStoragePermissionHelper.hasReadMedia(this, false))
        showState(R.id.tv_phone_state, isGranted(Manifest.permission.CALL_PHONE))
        showState(R.id.tv_notice_state, NotificationManagerCompat.from(this).areNotificationsEnabled())
    }

    private fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun showState(id: Int, granted: Boolean) {
        val tv = findViewById<TextView>(id)
        tv.text = if (granted) "已开启" else "去设置"
        tv.setTextColor(resources.getColor(if (granted) R.color.color_999999 else R.color.color_ff4555))
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.rl_camera, R.id.rl_storage, R.id.rl_phone, R.id.rl_notice -> openAppSettings()
        }
    }
}
