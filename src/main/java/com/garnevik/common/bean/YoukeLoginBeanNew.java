package com.garnevik.common.bean;

/**
 * Visitor session issued by /v4/visitor/userInfo.
 */
public class YoukeLoginBeanNew {

    private String authKey;
    private String accessToken;
    private String avatar;
    private String id;
    private String username;

    public String getAuthKey() {
        return authKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
