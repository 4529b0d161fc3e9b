package com.garnevik.bean;

/**
 * Response of the old send-code calls; no caller reads its fields.
 */
public class SendCodeBean {
}
