/*
 * Holds fifteen private fields, each with a getter and a setter that read or write the field
 * directly, plus a toString that prints most of them. Unset fields keep Java defaults: null
 * strings, 0 ints and false booleans. The login flag uses isIsLogin/setIsLogin and isNew uses
 * isNew/setNew, so their JavaBeans property names are isLogin and new.
 */
package com.garnevik.bean;

public class PhoneNumLoginBeanNew {

    private String accessToken;
    private int amountLeft;
    private String authKey;
    private String avatar;
    private boolean bindPhone;
    private String id;
    private boolean isLogin;
    private boolean isNew;
    private String registerTime;
    private String username;
    private int vipType;
    private String vipName;
    private String deviceKey;
    private boolean status;
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getAmountLeft() {
        return amountLeft;
    }

    public void setAmountLeft(int amountLeft) {
        this.amountLeft = amountLeft;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * The field is named isNew, but under JavaBeans naming this getter and setNew define a
     * property called new, which differs from the field name.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    @Override
    public String toString() {
        // Lists every field except uniqueId. id is printed without quotes, unlike the other
        // strings, so an unset id prints as id=null while an unset username prints as
        // username='null'. Ints and booleans print bare, for example amountLeft=0 and status=false
        // when unset.
        return "PhoneNumLoginBeanNew{" +
                "accessToken='" + accessToken + '\'' +
                ", amountLeft=" + amountLeft +
                ", authKey='" + authKey + '\'' +
                ", avatar='" + avatar + '\'' +
                ", bindPhone=" + bindPhone +
                ", id=" + id +
                ", isLogin=" + isLogin +
                ", isNew=" + isNew +
                ", registerTime='" + registerTime + '\'' +
                ", username='" + username + '\'' +
                ", vipType=" + vipType +
                ", vipName='" + vipName + '\'' +
                ", deviceKey='" + deviceKey + '\'' +
                ", status=" + status +
                '}';
    }
}
