package com.garnevik.common.bean;

/**
 * Session returned by the QQ sign-in.
 */
public class QQLoginBeanNew {

    private String accessToken;
    private int amountLeft;
    private String authKey;
    private String avatar;
    private boolean bindPhone;
    private String id;
    private boolean isLogin;
    /**
     * True for an account registered by this sign-in.
     */
    private boolean isNew;
    private String registerTime;
    private String username;
    private int vipType;
    private String vipName;
    private String deviceKey;
    /**
     * True when the account is banned.
     */
    private boolean status;
    private String uniqueId;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAmountLeft() {
        return amountLeft;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public String getId() {
        return id;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getUsername() {
        return username;
    }

    public int getVipType() {
        return vipType;
    }

    public String getVipName() {
        return vipName;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public boolean isStatus() {
        return status;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
