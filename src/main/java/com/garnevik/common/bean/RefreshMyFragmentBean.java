package com.garnevik.common.bean;

/**
 * EventBus message asking the screens to refresh; tag is one of the EventTag strings.
 */
public class RefreshMyFragmentBean {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
