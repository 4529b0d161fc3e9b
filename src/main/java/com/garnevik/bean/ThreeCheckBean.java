package com.garnevik.bean;

/**
 * Result of the identity check; code 1 means it passed.
 */
public class ThreeCheckBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
