package com.garnevik.common.bean;

/**
 * EventBus message carrying the WeChat auth code from the WeChat callback activity.
 */
public class WxSendBean {

    private String tag;
    private String code;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
