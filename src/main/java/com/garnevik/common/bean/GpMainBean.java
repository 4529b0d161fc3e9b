package com.garnevik.common.bean;

/**
 * Data of /v4/common/recommendType; no caller reads its fields.
 */
public class GpMainBean {
}
