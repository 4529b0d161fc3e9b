package com.garnevik.bean;

/**
 * Result of binding a phone number to the signed-in account.
 */
public class ThridBindPhoneNewBean {

    private boolean isBind;
    /**
     * True when the phone already belongs to another account.
     */
    private boolean isMerge;
    private MergeUserInfoBean mergeUserInfo;

    public boolean isIsBind() {
        return isBind;
    }

    public boolean isIsMerge() {
        return isMerge;
    }

    public MergeUserInfoBean getMergeUserInfo() {
        return mergeUserInfo;
    }

    /**
     * Same flag as isIsBind(); some callers read it under this name.
     */
    public boolean isBind() {
        return isBind;
    }

    /**
     * The other account that owns the phone number.
     */
    public static class MergeUserInfoBean {

        private String vipName;
        private boolean isTeamUser;

        public String getVipName() {
            return vipName;
        }

        public boolean isTeamUser() {
            return isTeamUser;
        }
    }
}
