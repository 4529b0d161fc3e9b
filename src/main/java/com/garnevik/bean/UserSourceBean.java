/*
 * Holds an ip string, an int stat and a user_source string behind plain accessors; field names
 * keep the underscore of the sample keys, and stat reads 0 until set.
 */
package com.garnevik.bean;

public class UserSourceBean {

    /**
     * stat : 1
     * user_source : test
     */

    private String ip;
    private int stat;
    private String user_source;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getUser_source() {
        return user_source;
    }

    public void setUser_source(String user_source) {
        this.user_source = user_source;
    }
}
