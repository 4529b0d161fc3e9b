package com.garnevik.bean;

/**
 * Result text of the one-key login SDK; only the token is used.
 */
public class SanYanDateBean {

    private String token;

    public String getToken() {
        return token;
    }
}
