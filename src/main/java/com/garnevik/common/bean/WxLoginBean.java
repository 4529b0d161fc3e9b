package com.garnevik.common.bean;

/**
 * Response of the old WeChat login call; no caller reads its fields.
 */
public class WxLoginBean {
}
