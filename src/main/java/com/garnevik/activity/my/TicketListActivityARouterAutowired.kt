/*
 * Fills TicketListActivity.priceDif from the launching intent's "priceDif" string extra. If the
 * extra is absent, the lateinit field stays unassigned and a later read throws. inject casts its
 * target, so any other type throws ClassCastException.
 */
package com.garnevik.activity.my

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter 按类名查找此注入类，名称不能改动
public class `TicketListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java);
        val substitute = target as TicketListActivity;
        substitute.intent.getStringExtra("priceDif")?.let { substitute.priceDif = it };
    }
}
