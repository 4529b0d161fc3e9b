/*
 * Fills `VipInformationActivity.url` from the launching intent's "url" extra, following ARouter's
 * `ISyringe` contract for injecting fields into a target.
 */
package com.garnevik.h5

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VipInformationActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as VipInformationActivity
        // a missing extra leaves url uninitialized
        activity.intent.getStringExtra("url")?.let { activity.url = it }

    }
}
