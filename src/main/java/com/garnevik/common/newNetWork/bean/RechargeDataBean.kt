/*
 * Bundles recharge option lists, a top entry and user info into one immutable value; every field
 * is non-null and must be supplied.
 */
package com.garnevik.common.newNetWork.bean

data class RechargeDataBean(
    val hasCoupon: Boolean,
    val date: String,
    val name: String,
    val res: List<RechargeInfoBean>,
    val top: TopBean,
    val userInfo: UserInfo,
    val userVipSign: Int,
    val companyVIPRes: List<BusinessRechargeInfoBean>,
    val businessVIPRes: List<PersonBusinessRechargeInfoBean>
)
