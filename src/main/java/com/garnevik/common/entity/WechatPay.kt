/*
 * Holds a payment order response with return and result codes, prepay id, QR code URL, signature,
 * trade type, an Int start timestamp and two nested parameter objects.
 */
package com.garnevik.common.entity

data class WechatPay(
    val appParameters: AppParameters,
    val appid: String,
    val jsApiParameters: JsApiParameters,
    val mch_id: String,
    val nonce_str: String,
    val prepay_id: String,
    val qrcode_url: String,
    val result_code: String, // SUCCESS
    val return_code: String, // SUCCESS
    val return_msg: String, // OK
    val sign: String,
    val start_time_stamp: Int,
    val trade_type: String // NATIVE
)
