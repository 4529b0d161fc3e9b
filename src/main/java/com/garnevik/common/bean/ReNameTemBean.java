package com.garnevik.common.bean;

/**
 * Response of the old template rename call; no caller reads its fields.
 */
public class ReNameTemBean {
}
