package com.garnevik.bean;

/**
 * Response of the old one-key phone bind call; no caller reads its fields.
 */
public class ThridSyBindPhoneBean {
}
