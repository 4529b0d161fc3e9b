package com.garnevik.bean;

//图片验证码验证
public class YanZhengPicCodeBean {
}
