/*
 * Builds the header maps for a request, each signed over the HTTP method, API path, stored access
 * token, a fresh 12-character nonce and a seconds timestamp. Credentials come from
 * App.app.infoSave, getRandomCode supplies the nonce, and HmacSHA1.hmacSha1, given the stored auth
 * key and the joined text, produces the sign entry. getcommonMap emits the older key names;
 * getcommonNewMap and getcommonMobileMap emit one shared newer set with platform, app version and
 * device key, using empty strings where credentials are absent. Each call draws a new nonce and
 * timestamp, so a map belongs to one request.
 */
package com.garnevik.common.utils

import android.text.TextUtils
import android.util.Log
import com.garnevik.App
import java.util.LinkedHashMap
import java.util.Random

class CommonRequestUtlis {

    /**
     *随机生成12位字母数字串
     */

    fun getRandomCode(): String {
        //生成随机数字和字母,
        val length = 12
        // 62 symbols: ten digits, then 26 upper-case and 26 lower-case letters, so each nextInt
        // index falls in 0..61.
        val model = arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z')
        var uid = ""
        // Runs 12 times, appending one uniformly picked symbol per pass, so the result always has
        // exactly 12 characters.
        for (j in 0..length - 1) {
            val index = Random().nextInt(model.size)//根据数组长度得到一个随机数，作为数组下标
            uid += model[index]
        }
        return uid
    }

    /**
     * 获取请求头
     */
    fun getcommonMap(method: String, api: String): MutableMap<String, String> {
        //获取授权码
        val app_key: String?
        app_key = App.app.infoSave?.auth_key
        val token: String?
        token = App.app.infoSave?.access_token
        //生成12位随机数
        val nonce: String
        nonce = getRandomCode()
        // Whole seconds by integer division of milliseconds, e.g. 5999 ms gives "5".
        val timestamp: String
        //获取时间戳
        timestamp = (System.currentTimeMillis() / 1000).toString()


        // Signed text joins method and path with a fixed query layout; e.g. GET, /a, token t,
        // nonce N, timestamp 5 gives GET/a?accessToken=t&nonce=N&timestamp=5. The token enters
        // only this text, never the map.
        val baseString = method + api + "?accessToken=" + token + "&nonce=" + nonce + "&timestamp=" + timestamp
        //生成签名
        val sign: String
        val s = HmacSHA1.hmacSha1(app_key, baseString)
        sign = s

        // LinkedHashMap keeps insertion order; a null auth key leaves auth_key out while sign is
        // still computed.
        val map = LinkedHashMap<String, String>()
        app_key?.let { map.put("auth_key", it) }
        app_key?.let { map.put("auth_key", it) }
        map.put("nonce", nonce)
        map.put("timestamp", timestamp)
        map.put("sign", sign)

        map.put("xcx_type", "pic")

        return map
    }

    /**
     * 获取请求头
     * @param method 接口提交方式
     * @param api 接口地址
     */
    fun getcommonNewMap(method: String, api: String): MutableMap<String, String> {
        //获取授权码
        var app_key = ""
        var token = ""
        var isVisibeiNet = false
        //生成12位随机数
        var nonce = ""
        var timestamp = ""
        var sign = ""
        try {
            // A null auth key becomes empty; an exception while reading it also empties it and
            // sets isVisibeiNet so the token read is skipped.
            if (App.app.infoSave?.auth_key != null) {
                app_key = App.app.infoSave?.auth_key!!
            } else {
                app_key = ""
            }
        } catch (e: Exception) {
            app_key = ""
            isVisibeiNet = true
        }

        if (isVisibeiNet) {
            Log.e("tian", "获取授权码失败")
            token = ""
        } else {
            try {
                if (App.app.infoSave?.access_token != null) {
                    token = App.app.infoSave?.access_token!!
                } else {
                    token = ""
                }
            } catch (e: Exception) {
                Log.e("tian", "获取授权码失败")
                token = ""
            }
        }


        nonce = getRandomCode()

        //获取时间戳
        timestamp = (System.currentTimeMillis() / 1000).toString()


        // Same signed layout as getcommonMap, with missing credentials signed as empty strings.
        val baseString = method + api + "?accessToken=" + token + "&nonce=" + nonce + "&timestamp=" + timestamp
        //生成签名
        val s = HmacSHA1.hmacSha1(app_key, baseString)
        sign = s
        val map = LinkedHashMap<String, String>()

        // authKey is always present, possibly empty.
        app_key.let { map.put("authKey", it) }

        map.put("nonce", nonce)
        map.put("timestamp", timestamp)
        map.put("sign", sign)
        map.put("platform", "pic")
        map.put("appVersion", App.app.appVersionName)

        Log.i("jiaqiang", nonce + "--" + timestamp + "--" + sign)
        // deviceKey is always sent; a null or empty stored value becomes an empty string.
        if (!TextUtils.isEmpty(App.app.infoSave?.deviceKey)) {
            map.put("deviceKey", App.app.infoSave?.deviceKey!!)
        } else {
            map.put("deviceKey", "")
            Log.e("tian", "devicetoken")
        }

        return map
    }
    /**
     * 获取请求头--手机认证相关
     * @param method 接口提交方式
     * @param api 接口地址
     */
    fun getcommonMobileMap(method: String, api: String): MutableMap<String, String> {
        //获取授权码
        var app_key = ""
        // The body matches getcommonNewMap step for step, giving the same keys and fallbacks.
        var token = ""
        var isVisibeiNet = false
        //生成12位随机数
        var nonce = ""
        var timestamp = ""
        var sign = ""
        try {
            if (App.app.infoSave?.auth_key != null) {
                app_key = App.app.infoSave?.auth_key!!
            } else {
                app_key = ""
            }
        } catch (e: Exception) {
            app_key = ""
            isVisibeiNet = true
        }

        if (isVisibeiNet) {
            Log.e("tian", "获取授权码失败")
            token = ""
        } else {
            try {
                if (App.app.infoSave?.access_token != null) {
                    token = App.app.infoSave?.access_token!!
                } else {
                    token = ""
                }
            } catch (e: Exception) {
                Log.e("tian", "获取授权码失败")
                token = ""
            }
        }


        nonce = getRandomCode()

        //获取时间戳
        timestamp = (System.currentTimeMillis() / 1000).toString()


        val baseString = method + api + "?accessToken=" + token + "&nonce=" + nonce + "&timestamp=" + timestamp
        //生成签名
        val s = HmacSHA1.hmacSha1(app_key, baseString)
        sign = s
        val map = LinkedHashMap<String, String>()

        app_key.let { map.put("authKey", it) }

        map.put("nonce", nonce)
        map.put("timestamp", timestamp)
        map.put("sign", sign)
        map.put("platform", "pic")
        map.put("appVersion", App.app.appVersionName)

        Log.i("jiaqiang", nonce + "--" + timestamp + "--" + sign)
        if (!TextUtils.isEmpty(App.app.infoSave?.deviceKey)) {
            map.put("deviceKey", App.app.infoSave?.deviceKey!!)
        } else {
            map.put("deviceKey", "")
            Log.e("tian", "devicetoken")
        }

        return map
    }

}
