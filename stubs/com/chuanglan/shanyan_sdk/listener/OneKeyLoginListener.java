// Stand-in for the one-key login SDK (not served): result callback (code, result text).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
