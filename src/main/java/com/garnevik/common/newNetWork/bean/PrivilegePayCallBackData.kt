package com.garnevik.common.newNetWork.bean

/**
 * The content field has no default, so it must always be passed even though type defaults to 0.
 */
data class PrivilegePayCallBackData(
    var type:Int = 0,  // 1: 支付成功   2: 支付取消
    var content:Any  // 通用类型
)
