package com.garnevik.bean;

/**
 * Response of the old /v2/userinfo call; no caller reads its fields.
 */
public class GetUserInfoBean {
}
