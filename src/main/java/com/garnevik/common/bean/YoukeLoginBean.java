package com.garnevik.common.bean;

/**
 * Response of the old visitor session call; no caller reads its fields.
 */
public class YoukeLoginBean {
}
