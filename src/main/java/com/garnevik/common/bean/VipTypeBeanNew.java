package com.garnevik.common.bean;

import java.util.List;

/**
 * All VIP kinds with their display names.
 */
public class VipTypeBeanNew {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One VIP kind; vipType is sent as text.
     */
    public static class ListBean {

        private String vipType;
        private String name;

        public String getVipType() {
            return vipType;
        }

        public String getName() {
            return name;
        }
    }
}
