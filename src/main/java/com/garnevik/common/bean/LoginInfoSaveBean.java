/*
 * Holds a user's login state and account details: tokens and keys, identity fields, membership
 * data, several feature flags and a list of integer levels. Every field is private and reached
 * through a getter and setter that return or store the value unchanged, with no checks or links
 * between fields. It implements Serializable, so an instance can be written out and read back as a
 * whole, provided the list held in supportTemplLevel is itself serializable.
 */
package com.garnevik.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape; adding,
 * removing or renaming members changes it, and data written before such a change then fails to
 * read back with InvalidClassException.
 */
public class LoginInfoSaveBean implements Serializable {
    private String access_token;
    private int amount_left;
    private String auth_key;
    private String avatar;
    private String deviceKey;
    private String id;
    private boolean is_login;
    private String message;
    private String register_time;
    private int stat;
    private String username;
    private int vip_type;
    /**
     * Held as text, so callers compare it against strings such as "1", not against integers.
     */
    private String remind;  //    remind -->0(null)-提示,1-修改,2-更换
    private String vipName;
    private boolean isCompanyVip;//    是否是企业会员true是
    private boolean isRedEnvelopNewUser;//是否是第二版本的新人 ，新人就弹出他的弹窗
    private boolean isCloseOldEditor; //    true-关闭老editor   false-走正常版本
    private boolean isNewVersionUser;

    private String uniqueId;//用户身份,

    /**
     * An unset value reads 0, the same as the first kind listed, so absence cannot be told apart
     * from that kind.
     */
    private int vipKind; //会员类型，0:普通会员, 1:普通企业会员, 2:终身企业会员

    private String expire;

    private String industry;//  ":"", //身份二期
    private String profession;// ":"", //专业
    /**
     * null and empty stay distinct here; nothing turns one into the other.
     */
    private String downloadPrompt;//下载弹窗提示,空-不需要提示,
    private String popVipName;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in the bean.
     */
    public List<Integer> getSupportTemplLevel() {
        return supportTemplLevel;
    }

    public void setSupportTemplLevel(List<Integer> supportTemplLevel) {
        this.supportTemplLevel = supportTemplLevel;
    }

    /**
     * Declared after its accessors, which Java allows; null until set.
     */
    private List<Integer> supportTemplLevel;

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

    /**
     * Boolean fields named isX get accessors isX and setX, so the setter drops the is prefix;
     * is_login follows the same rule and ends up as isIs_login.
     */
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

    /**
     * Kept as raw text; no date parsing or comparison happens in this class.
     */
    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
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

    /**
     * Declared after its accessors; false until setUpgrade runs.
     */
    private boolean isUpgrade;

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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * An int, so a value never set reads 0.
     */
    public int getAmount_left() {
        return amount_left;
    }

    public void setAmount_left(int amount_left) {
        this.amount_left = amount_left;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIs_login() {
        return is_login;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }
}
