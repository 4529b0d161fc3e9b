package com.garnevik.bean;

/**
 * Share count of an item after the share was recorded.
 */
public class UserShareBean {

    private int share;

    public int getShare() {
        return share;
    }
}
