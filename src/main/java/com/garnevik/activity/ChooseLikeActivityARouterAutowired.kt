/*
 * Copies the chooseId intent extra into a ChooseLikeActivity when ARouter injects it. The passed
 * object must be a ChooseLikeActivity, or the cast throws.
 */
package com.garnevik.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChooseLikeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity: ChooseLikeActivity = `object` as ChooseLikeActivity


        // A missing "chooseId" extra gives null from getStringExtra, so the empty-string
        // default is kept.
        activity.chooseId = activity.getIntent().getStringExtra("chooseId") ?: activity.chooseId
  }
}
