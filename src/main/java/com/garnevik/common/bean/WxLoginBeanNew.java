package com.garnevik.common.bean;

import com.garnevik.bean.PhoneNumLoginBeanNew;

/**
 * Session returned by the WeChat sign-in: the same fields as the phone-number sign-in.
 */
public class WxLoginBeanNew extends PhoneNumLoginBeanNew {

    public boolean isLogin() {
        return isIsLogin();
    }
}
