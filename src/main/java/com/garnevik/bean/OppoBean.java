package com.garnevik.bean;

/**
 * Data of the OPPO activation report; no caller reads its fields.
 */
public class OppoBean {
}
