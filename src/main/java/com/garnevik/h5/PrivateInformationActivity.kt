package com.garnevik.h5

import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.activity.WebActivity

/**
 * 隐私与个人信息相关的网页（如个人信息收集清单），由页面通过路由打开，带 title 与 url。
 */
@Route(path = "/view/PrivateInformationActivity")
class PrivateInformationActivity : WebActivity()
