package com.garnevik.bean;

/**
 * Response of the old template list calls; no caller reads its fields.
 */
public class LoginUserTemBean {
}
