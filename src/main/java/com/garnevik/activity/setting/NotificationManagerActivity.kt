/*
 * Shows and toggles an in-app notification preference stored under check_manager, drawing the
 * switch image from it and mirroring the state in ischeck. The switch is shown off whenever the
 * system reports notifications disabled for the app, whatever the stored value. While
 * check_manager_count reads false, the preference is defaulted to on and the marker is set.
 * Tapping the switch flips ischeck, swaps the image, stores the new value and shows a toast.
 */
package com.garnevik.activity.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.SharePreferenceHelp

class NotificationManagerActivity:BaseActivity(),View.OnClickListener {
    /**
     * Tracks what the switch currently shows; initData and every tap update it so the next tap
     * knows which way to flip.
     */
    var ischeck = true
    override fun getLayoutId(): Int {
        return R.layout.activity_notification_manager
    }

    override fun initData() {
        val managerCompat = NotificationManagerCompat.from(this);
        val areNotificationsEnabled = managerCompat.areNotificationsEnabled();
        LogUtils.e("areNotificationsEnabled          "+areNotificationsEnabled)
        // When system notifications are off, the switch is drawn off and the stored preference is
        // left unchanged.
        if (areNotificationsEnabled) {
            val help = SharePreferenceHelp(this)
            if (help.getBooleanValue("check_manager")){
                findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_selected)
                ischeck = true
            }else{
                findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_normal)
                ischeck = false
            }
        }else {
            findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_normal)
            ischeck = false
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).setText("通知管理")
        findViewById<ImageView>(R.id.image_switch).setOnClickListener(this)

        val help = SharePreferenceHelp(this)
        // check_manager_count marks that the default was applied. Without it, each visit would
        // reset check_manager to true and undo a stored off choice.
        if (!help.getBooleanValue("check_manager_count")){
            help.setBooleanValue("check_manager_count",true)
            help.setBooleanValue("check_manager",true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.image_switch -> {
                // The flip is based on ischeck, not on a fresh read of the stored value, so the
                // image, the field and the preference change together on each tap.
                if (ischeck){
                    findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_normal)
                    ischeck = false
                    closeSwith()
                }else{
                    findViewById<ImageView>(R.id.image_switch).setImageResource(R.mipmap.ic_switch_selected)
                    ischeck = true
                    openSWith()
                }
            }
        }
    }

    private fun openSWith() {
        SharePreferenceHelp(this).setBooleanValue("check_manager", true)
        showToast("开启通知")
    }

    private fun closeSwith() {
        SharePreferenceHelp(this).setBooleanValue("check_manager", false)
        showToast("关闭通知")
    }
}
