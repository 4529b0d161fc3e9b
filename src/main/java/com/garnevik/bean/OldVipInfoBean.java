/*
 * Holds six membership values, each a private field with a plain getter and setter and no checks.
 * expire is kept as a String while the other numeric values are ints.
 */
package com.garnevik.bean;

public class OldVipInfoBean {

    /**
     * daysLeft : 1
     * expire : 1694518200
     * remind : 您的VIP即将到期
     * vipKind : 3
     * vipName : 企业vip
     * vipType : 3
     */

    private int daysLeft;
    /**
     * Because expire is text, callers must parse it before any numeric comparison; it is null when
     * never set.
     */
    private String expire;
    private String remind;
    private int vipKind;
    private String vipName;
    private int vipType;

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public int getVipKind() {
        return vipKind;
    }

    public void setVipKind(int vipKind) {
        this.vipKind = vipKind;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
