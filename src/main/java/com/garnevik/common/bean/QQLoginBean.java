package com.garnevik.common.bean;

/**
 * Response of the old QQ login call; no caller reads its fields.
 */
public class QQLoginBean {
}
