package com.garnevik.bean;

/**
 * Captcha issued before a download: its key and the image address.
 */
public class GetPicCodeBean {

    private String idKey;
    private String img;

    public String getIdKey() {
        return idKey;
    }

    public String getImg() {
        return img;
    }
}
