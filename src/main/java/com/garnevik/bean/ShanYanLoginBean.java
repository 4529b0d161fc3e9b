package com.garnevik.bean;

/**
 * Response of the old one-key login call; no caller reads its fields.
 */
public class ShanYanLoginBean {
}
