package com.garnevik.common.newNetWork.bean

/**
 * @Description: 个人中心 发起购买或订阅时 核销优惠券的会员信息 的数据类
 */
data class PersonBusinessVipData(
    var price: String = "",//会员价格
    var vipType: String = "",//会员类型
    var unusedCouponPrice: String = "",//购买降低的价格的价格
    var discountDesc: String = "",//优惠描述
    var couponId: String = "",//优惠券id
    var isIosRenew: Boolean = false,//苹果是否续费 default:否
    var isBuyMonth: Boolean = false,//是否按月购买
    var type_pay: Int = 0,//支付类型
    var ishug: Boolean = false,//是否赠送
    var hint: String = "",//会员角标（轻享版，基础版轻享版展示 轻享版）
    var isUpgradeKind: Boolean = false,//会员类型不能升级
    var upgradeKindHint: String = "",//会员类型
)
