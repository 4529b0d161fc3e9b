package com.garnevik.h5.javascript;

/**
 * Message from the VIP information page on the "h5SendData" handler.
 */
public class VipDataBean {

    private String type;
    /**
     * Which VIP kind the page shows: dldversion, commercial or business.
     */
    private String current;

    public String getType() {
        return type;
    }

    public String getCurrent() {
        return current;
    }
}
