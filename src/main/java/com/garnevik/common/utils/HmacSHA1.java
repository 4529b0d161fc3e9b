/*
 * Computes HMAC digests of UTF-8 strings with the javax.crypto Mac API and encodes them as
 * lowercase text. hmacSha1 and hmacSha256 both pass through hmacSha, which maps each digest byte
 * to two hex digits and wraps any failure in a RuntimeException. hmac_sha1 instead gives
 * lowercased Base64 and logs errors, returning an empty string. HMACSHA256 does its own hex
 * encoding and lets exceptions reach the caller.
 */
package com.garnevik.common.utils;

import android.util.Base64;
import android.util.Log;

import com.alibaba.android.arouter.utils.TextUtils;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1 {

    /**
     * * 功能描述： 对输入的字符串进行加密
     * *
     * * 使用到的技术：
     * * $$$$$  MAC加密
     * * $$$$$  Base64
     * *
     *
     * @param key   密钥
     * @param value 原文
     * @return 小写的 Base64 结果，出错时为空串
     */
    static String hmac_sha1(String key, String value) {
        String s = "";
        try {
            byte[] secretByte = key.getBytes("UTF-8");
            byte[] dataBytes = value.getBytes("UTF-8");
            SecretKey secret = new SecretKeySpec(secretByte, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secret);
            byte[] doFinal = mac.doFinal(dataBytes);
            // Base64.DEFAULT ends the output with a line break, which stays in the returned
            // string.
            s = Base64.encodeToString(doFinal, Base64.DEFAULT).toLowerCase();//base64

        } catch (Exception e) {
            Log.e("jp", "hmac_sha1: Exception" + e.toString());
        }
        return s;

    }

    // 秘钥,加密串
    public static String hmacSha1(String key, String value) {
        return hmacSha(key, value, "HmacSHA1");
    }

    // 秘钥,加密串
    public static String hmacSha256(String key, String value) {
        return hmacSha(key, value, "HmacSHA256");
    }

    // 秘钥,加密串, 算法名；返回小写十六进制
    private static String hmacSha(String keyString, String msg, String algo) {
        try {
            SecretKeySpec key = null;
            if (!TextUtils.isEmpty(keyString)) {
                // SecretKeySpec throws on an empty key array, so a null or empty key string falls
                // through to the else branch.
                key = new SecretKeySpec((keyString).getBytes("UTF-8"), algo);
            } else {
                // A fresh one-byte array is used as key material there, so the call still produces
                // a digest.
                key = new SecretKeySpec(new byte[1], algo);
            }
            Mac mac = Mac.getInstance(algo);
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes("UTF-8"));

            byte[] DIGITS_LOWER =
                    {'0', '1', '2', '3', '4', '5',
                            '6', '7', '8', '9', 'a', 'b',
                            'c', 'd', 'e', 'f'};
            byte[] out = new byte[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                int v = bytes[i] & 0xFF;
                int j = i * 2;
                // The high nibble picks the first digit and the low nibble the second, so byte
                // 0xAB becomes "a" then "b".
                out[j] = DIGITS_LOWER[v >>> 4];
                out[j + 1] = DIGITS_LOWER[v & 0x0F];
            }
            return new String(out).toLowerCase();


        } catch (Exception e) {
            throw new RuntimeException(e);
        }


    }

    /**
     * * 功能描述：
     * *
     * * 使用HmacSHA256算法加密,返回字符串型,默认UTF-8
     * *
     */
    public static String HMACSHA256(String content, String secret) throws Exception {
        SecretKey myKey = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(myKey);
        byte[] byteArray = mac.doFinal(content.getBytes("UTF-8"));
        StringBuilder result = new StringBuilder();
        //二进制转16进制表示
        for (byte b : byteArray) {
            // Masking first gives 0 to 255, and OR with 0x100 always yields three hex digits;
            // characters 1 to 3 keep the last two, so byte 0x0A gives "10a" and appends "0a".
            result.append(Integer.toHexString(0x100 | b & 0x0FF), 1, 3);
        }
        return result.toString().toLowerCase();
    }
}
