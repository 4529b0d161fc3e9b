package com.garnevik.bean;

import java.util.List;

/**
 * Start-up settings: search box hint, grey mode switch and the agreement links per VIP kind.
 */
public class SearchHintBean {

    private int greyOnOff;
    private String message;
    private List<VipProtoBean> regularVipProtoList;
    private List<VipProtoBean> firmVipProtoList;
    private List<VipProtoBean> activityVipProtoList;

    public int getGreyOnOff() {
        return greyOnOff;
    }

    public String getMessage() {
        return message;
    }

    public List<VipProtoBean> getRegularVipProtoList() {
        return regularVipProtoList;
    }

    public List<VipProtoBean> getFirmVipProtoList() {
        return firmVipProtoList;
    }

    public List<VipProtoBean> getActivityVipProtoList() {
        return activityVipProtoList;
    }

    /**
     * One agreement: its title and page link.
     */
    public static class VipProtoBean {

        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
