package com.garnevik.bean;

/**
 * Data of the vivo activation report; no caller reads its fields.
 */
public class ViVoBean {
}
