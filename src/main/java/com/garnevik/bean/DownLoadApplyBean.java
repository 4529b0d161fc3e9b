package com.garnevik.bean;

/**
 * Data of the download apply request; success alone matters, no field is read.
 */
public class DownLoadApplyBean {
}
