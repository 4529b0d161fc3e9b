/*
 * Holds an int stat and an int user_template_id that match the keys in the doc comment sample;
 * both read 0 until set.
 */
package com.garnevik.common.bean;

public class CopyTemBean {


    /**
     * stat : 1
     * user_template_id : 16
     */

    private int stat;
    private int user_template_id;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public int getUser_template_id() {
        return user_template_id;
    }

    public void setUser_template_id(int user_template_id) {
        this.user_template_id = user_template_id;
    }
}
