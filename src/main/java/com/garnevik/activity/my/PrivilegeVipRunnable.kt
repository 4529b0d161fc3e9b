/*
 * When run, posts a MyMessageEvent tagged EVENT_PRIVILEGE_VIP on the default EventBus, then
 * finishes the recharge activity it was given.
 */
package com.garnevik.activity.my

import com.garnevik.activity.eventbus.EVENT_PRIVILEGE_VIP
import com.garnevik.activity.eventbus.MyMessageEvent
import org.greenrobot.eventbus.EventBus

class PrivilegeVipRunnable(private val activity: NewRechargeCenterActivity) : Runnable {
    override fun run() {
        val myMessageEvent = MyMessageEvent()
        myMessageEvent.tag = EVENT_PRIVILEGE_VIP
        EventBus.getDefault().post(myMessageEvent)
        activity.finish()
    }
}
