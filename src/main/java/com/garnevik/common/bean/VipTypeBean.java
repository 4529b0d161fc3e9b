package com.garnevik.common.bean;

/**
 * Response of the old VIP type list call; no caller reads its fields.
 */
public class VipTypeBean {
}
