/*
 * Implements ARouter's ISyringe contract for H5EditActivity by copying four intent extras into its
 * public fields. The three booleans use the field's current value as the default, so a missing
 * extra leaves each of them false. pageType is overwritten with null when its extra is absent,
 * which initView then treats as page 1.
 */
package com.garnevik.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H5EditActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as H5EditActivity
        substitute.pageType = substitute.intent.getStringExtra("pageType")
        substitute.isPageNum = substitute.intent.getBooleanExtra("isPageNum", substitute.isPageNum)
        substitute.isAuto = substitute.intent.getBooleanExtra("isAuto", substitute.isAuto)
        substitute.isLoop = substitute.intent.getBooleanExtra("isLoop", substitute.isLoop)

    }
}
