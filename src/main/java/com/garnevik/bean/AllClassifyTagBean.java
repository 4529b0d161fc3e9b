package com.garnevik.bean;

/**
 * Data of /v4/templ/class/info; no caller reads its fields.
 */
public class AllClassifyTagBean {
}
