/*
 * Logs msg under the okhttp== tag in pieces of 3800 characters, so long output is not cut off by
 * logcat. For example, 9000 characters are logged as 0–3800, 3800–7600 and 7600–9000.
 */
package com.garnevik.common.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg){
        int startPos=0;
        int endPos=3800;
        while (startPos<msg.length()){
            String subStr;
            if(msg.length()<endPos){
                endPos=msg.length();
                subStr = msg.substring(startPos, endPos);
            }else{
                subStr = msg.substring(startPos, endPos);

            }
            Log.e("okhttp==",subStr);
            startPos=endPos;
            endPos+=3800;
        }
    }
}
