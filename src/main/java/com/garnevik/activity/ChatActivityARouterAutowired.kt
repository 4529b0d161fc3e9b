package com.garnevik.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garnevik.common.bean.LoginInfoSaveBean

class `ChatActivity$$ARouter$$Autowired` : ISyringe {
private var serializationService: SerializationService? = null
override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
val  t:ChatActivity = `object` as ChatActivity

         // getStringExtra returns null when the extra is absent; the non-null vipTypeName field
         // then keeps its default.
         t.vipTypeName = t.intent.getStringExtra("vipTypeName") ?: t.vipTypeName

         // The cast yields null when the "bean" extra is missing.
         t.bean = t.intent.getSerializableExtra("bean")  as LoginInfoSaveBean?

        }
}
