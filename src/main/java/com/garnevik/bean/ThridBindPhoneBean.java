package com.garnevik.bean;

/**
 * Response of the old /v2/phone_bind call; no caller reads its fields.
 */
public class ThridBindPhoneBean {
}
