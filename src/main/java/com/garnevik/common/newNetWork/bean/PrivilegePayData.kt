/*
 * Holds vipType and price as strings that default to empty, so vipType keeps its numeric code as
 * text.
 */
package com.garnevik.common.newNetWork.bean

data class PrivilegePayData(
    var vipType : String = "",  //:VIP类型，0-普通 ，1-半年，2-年，3-两年
    var price:String = ""
)
