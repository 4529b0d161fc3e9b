package com.garnevik.common.bean;

/**
 * Data of /v4/templ/class/list; no caller reads its fields.
 */
public class VideoClassifyBean {
}
