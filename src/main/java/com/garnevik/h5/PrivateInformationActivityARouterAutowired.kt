package com.garnevik.h5

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injector for the route's title and url, in the form ARouter's compiler generates for the other screens. */
class `PrivateInformationActivity$$ARouter$$Autowired`:ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PrivateInformationActivity
        substitute.intent.getStringExtra("title")?.let { substitute.barTitle = it }
        substitute.intent.getStringExtra("url")?.let { substitute.url = it }
    }
}
