/*
 * Holds a flat set of account and membership values: a token, counters, VIP name, type, kind,
 * status and days left, profile strings, several flags, a list of integer levels and a nested
 * OldVipInfoBean. Every field is private and has a getter and a setter that read or write it
 * directly, with no checks, copies or conversion. Unset fields keep Java defaults: null for
 * strings, the list and the nested bean, 0 for ints, false for booleans.
 */
package com.garnevik.bean;

import java.util.List;

public class GetUserInfoBeanNew {

    private String accessToken;
    private int amountLeft;
    private String avatar;
    private boolean bindPhone;
    /**
     * The value is stored as text, so a caller must parse it before comparing it as a number.
     */
    private String expire;
    private String id;
    /**
     * Two accessor pairs reach this one field: isIsLogin/setIsLogin and isLogin/setLogin. A write
     * through either pair is seen by both getters.
     */
    private boolean isLogin;
    private int newYearActivity;
    private int userVipSign;
    private String username;
    private int vipType;


    private int amountLeftGif;
    private int daysLeft;
    private String downloadPrompt;
    private String popVipName;
    /**
     * Under JavaBeans naming, isCompanyVip() and setCompanyVip describe a property called
     * companyVip, while the field keeps the is prefix. A tool that maps by field and one that maps
     * by property therefore see different names. isUpgrade and the three commented flags follow
     * the same pattern.
     */
    private boolean isCompanyVip;
    private boolean isUpgrade;
    private String vipName;
    /**
     * An int field reads 0 both when it was set to 0 and when it was never set, so 0 cannot mark
     * an absent value.
     */
    private int interestId;
    private String interestName;
    private String interestPic;


    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Java allows a field to be declared after the methods that use it, so this placement changes
     * nothing.
     */
    private int vipStatus;

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    /**
     * The nested bean has its own daysLeft, expire, remind, vipKind, vipName and vipType. These
     * are separate from the same-named fields here, so setting one never updates the other.
     */
    public OldVipInfoBean getOldVipInfo() {
        return oldVipInfo;
    }

    public void setOldVipInfo(OldVipInfoBean oldVipInfo) {
        this.oldVipInfo = oldVipInfo;
    }

    private List<Integer> supportTemplLevel;

    private OldVipInfoBean oldVipInfo;

    private String tel;

    private boolean isRedEnvelopNewUser;//是否是红包领取的新用户
    private boolean isNewVersionUser;// 是否是新版用户
    private boolean isCloseOldEditor;// 是否是关闭老版user
    private String industry;
    private String profession;



    private String uniqueId;
    private int vipKind;
    private String remind;

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's list too;
     * the result is null if the setter was never called.
     */
    public List<Integer> getSupportTemplLevel() {
        return supportTemplLevel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSupportTemplLevel(List<Integer> supportTemplLevel) {
        this.supportTemplLevel = supportTemplLevel;
    }

    public String getDownloadPrompt() {
        return downloadPrompt;
    }

    public void setDownloadPrompt(String downloadPrompt) {
        this.downloadPrompt = downloadPrompt;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getVipKind() {
        return vipKind;
    }

    public void setVipKind(int vipKind) {
        this.vipKind = vipKind;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }


    public boolean isRedEnvelopNewUser() {
        return isRedEnvelopNewUser;
    }

    public void setRedEnvelopNewUser(boolean redEnvelopNewUser) {
        isRedEnvelopNewUser = redEnvelopNewUser;
    }

    public boolean isCloseOldEditor() {
        return isCloseOldEditor;
    }

    public void setCloseOldEditor(boolean closeOldEditor) {
        isCloseOldEditor = closeOldEditor;
    }

    public boolean isNewVersionUser() {
        return isNewVersionUser;
    }

    public void setNewVersionUser(boolean newVersionUser) {
        isNewVersionUser = newVersionUser;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPopVipName() {
        return popVipName;
    }

    public void setPopVipName(String popVipName) {
        this.popVipName = popVipName;
    }

    public boolean isCompanyVip() {
        return isCompanyVip;
    }

    public void setCompanyVip(boolean companyVip) {
        isCompanyVip = companyVip;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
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

    public int getAmountLeftGif() {
        return amountLeftGif;
    }

    public void setAmountLeftGif(int amountLeftGif) {
        this.amountLeftGif = amountLeftGif;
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

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Same value as isLogin() below; the two getters differ only in name.
     */
    public boolean isIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getNewYearActivity() {
        return newYearActivity;
    }

    public void setNewYearActivity(int newYearActivity) {
        this.newYearActivity = newYearActivity;
    }

    public int getUserVipSign() {
        return userVipSign;
    }

    public void setUserVipSign(int userVipSign) {
        this.userVipSign = userVipSign;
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


    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }


    public int getInterestId() {
        return interestId;
    }

    public void setInterestId(int interestId) {
        this.interestId = interestId;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public String getInterestPic() {
        return interestPic;
    }

    public void setInterestPic(String interestPic) {
        this.interestPic = interestPic;
    }
}
