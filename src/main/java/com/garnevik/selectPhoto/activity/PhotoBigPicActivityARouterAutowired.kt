/*
 * Copies PhotoBigPicActivity's launch extras into its path and isNet fields when ARouter injects
 * that activity.
 */
package com.garnevik.selectPhoto.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `PhotoBigPicActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val substitute = target as PhotoBigPicActivity
        substitute.path = substitute.intent.getStringExtra("path")
        // The current field value is the default, so a missing isNet extra leaves it false.
        substitute.isNet = substitute.intent.getBooleanExtra("isNet", substitute.isNet)
    }
}
