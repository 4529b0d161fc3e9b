/*
 * Builds a signature from a string map. Entries are sorted by key, and each non-empty value is
 * written as key=value&. A fixed local suffix is appended, and the MD5 of the result is returned
 * as lowercase hex. For {b:"2", a:"1", c:""} the hashed text is "a=1&b=2&&local=…". The signing
 * method returns null on any exception, for example when a null key reaches the comparator.
 */
package com.garnevik.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Md5String {
    public String getSignToken(Map<String, String> map) {
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<>(map.entrySet());
            // 对所有传入的参数按照字段名从小到大排序
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().toString().compareTo(o2.getKey());
                }
            });

            // 构造URL键值对的格式
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {

                if (item.getKey() == null && item.getKey() == "") {
                    continue;
                }
                String key = item.getKey();
                String val = item.getValue();
                // Null or empty values are left out entirely, so a key whose value is empty is
                // hashed the same way as an absent key.
                if (val == null || val.isEmpty()) {
                    continue;
                } else {
                    buf.append(key + "=" + val);
                    buf.append("&");
                }
            }
            buf.append("&local=YOUR_SIGN_SALT");
            String signToken = getMD5Value(buf.toString());
            return signToken;
        } catch (Exception e) {
        }
        return null;
    }

    public String getMD5Value(String pwd) {
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values hash as that charset
            // encodes them.
            md.update(pwd.getBytes());
            // BigInteger drops leading zero bytes; %032x pads the result back to 32 hex digits.
            String pd = String.format("%032x", new BigInteger(1, md.digest())).toLowerCase();
            return pd;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
