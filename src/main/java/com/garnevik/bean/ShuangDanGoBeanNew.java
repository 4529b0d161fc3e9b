/*
 * Holds a flat set of settings: on/off flags, image and colour strings, integer values and one
 * count kept as text, grouped by their field names into red-envelope, pop-up and entrance
 * settings. Each field is private and reached only through a getter and setter pair that returns
 * or stores the value unchanged, with no checks, conversions or links between fields. An instance
 * built with the implicit no-argument constructor starts with every boolean false, every int 0 and
 * every String null, so any value never set reads as one of those defaults.
 */
package com.garnevik.bean;

public class ShuangDanGoBeanNew {
    /**
     * Declared apart from the other entrance settings, and its accessors sit near the end of the
     * class beside those of entranceDown.
     */
    private boolean entranceFour;

    /**
     * Reads 0 when never set, and the class does not tell that apart from a real version 0.
     */
    private int activeVersion; // 活动二期版本号

    private String redEnvelopVideoGif; // 未开红包的分享视频前增加该图

    private String redEnvelopShareTitle; // 红包我的页面分享标题

    /**
     * Any string is accepted, including null or empty, and the setter does not check that it names
     * an image.
     */
    private String redEnvelopPicShareImg;

    private String redEnvelopVideoShareImg;

    /**
     * Only stored and returned; no other member consults it, so setting it false does not clear or
     * hide the other red-envelope values.
     */
    private boolean openAllRedEnvelop; // 是否开启总功能

    private boolean redEnvelopShow; // 打开红包弹窗

    /**
     * Kept as a String, unlike the int popUpNum, so code that needs a number must parse it and
     * cope with null or non-numeric text itself.
     */
    private String redEnvelopPopUpNum; // 红包弹出窗口次数

    private String redEnvelopPicImg;

    private String redEnvelopVideoImg;

    private String redEnvelopPopImg;

    private String redEnvelopMyResImg;

    //红包设置的end

    private String popDescFontColor;

    /**
     * False until setEntranceDown is called with true.
     */
    private boolean entranceDown;

    /**
     * Like the other image and colour strings, it has no default, so a reader gets null until the
     * setter runs.
     */
    private String popImg; // 图片弹窗顶部背景

    private String popFontColor; // 图片弹窗描述文案颜色值

    private String popItemImg; // 图片弹窗列表背景

    private String popButtonImg; // 查看必报详情按钮背景

    private String entranceImg1; // 入口dm1

    private String entranceImg2; // 入口dm2

    private String entranceImg3; // 入口dm3

    /**
     * No unit or range is enforced, and setCloseDate stores zero or negative values as given.
     */
    private int closeDate; // 弹窗关闭时间

    private boolean entranceMyDes; // 我的页面必报入口显示

    /**
     * The numeric counterpart of redEnvelopPopUpNum; starts at 0.
     */
    private int popUpNum;  // 关闭弹窗段

    private boolean indexShow; // 首页入口

    /**
     * Set independently of popImgPayButton, so one can be present while the other is still null.
     */
    private String popImgPay;//特殊弹窗

    private String popImgPayButton;

    public int getActiveVersion() {
        return activeVersion;
    }

    public void setActiveVersion(int activeVersion) {
        this.activeVersion = activeVersion;
    }

    public String getRedEnvelopVideoGif() {
        return redEnvelopVideoGif;
    }

    public void setRedEnvelopVideoGif(String redEnvelopVideoGif) {
        this.redEnvelopVideoGif = redEnvelopVideoGif;
    }

    public String getRedEnvelopShareTitle() {
        return redEnvelopShareTitle;
    }

    public void setRedEnvelopShareTitle(String redEnvelopShareTitle) {
        this.redEnvelopShareTitle = redEnvelopShareTitle;
    }

    public String getRedEnvelopPicShareImg() {
        return redEnvelopPicShareImg;
    }

    public void setRedEnvelopPicShareImg(String redEnvelopPicShareImg) {
        this.redEnvelopPicShareImg = redEnvelopPicShareImg;
    }

    public String getRedEnvelopVideoShareImg() {
        return redEnvelopVideoShareImg;
    }

    public void setRedEnvelopVideoShareImg(String redEnvelopVideoShareImg) {
        this.redEnvelopVideoShareImg = redEnvelopVideoShareImg;
    }

    public boolean isOpenAllRedEnvelop() {
        return openAllRedEnvelop;
    }

    public void setOpenAllRedEnvelop(boolean openAllRedEnvelop) {
        this.openAllRedEnvelop = openAllRedEnvelop;
    }

    public boolean isRedEnvelopShow() {
        return redEnvelopShow;
    }

    public void setRedEnvelopShow(boolean redEnvelopShow) {
        this.redEnvelopShow = redEnvelopShow;
    }

    /**
     * Returns the stored text as is, which is null if the setter was never called.
     */
    public String getRedEnvelopPopUpNum() {
        return redEnvelopPopUpNum;
    }

    public void setRedEnvelopPopUpNum(String redEnvelopPopUpNum) {
        this.redEnvelopPopUpNum = redEnvelopPopUpNum;
    }

    public String getRedEnvelopPicImg() {
        return redEnvelopPicImg;
    }

    public void setRedEnvelopPicImg(String redEnvelopPicImg) {
        this.redEnvelopPicImg = redEnvelopPicImg;
    }

    public String getRedEnvelopVideoImg() {
        return redEnvelopVideoImg;
    }

    public void setRedEnvelopVideoImg(String redEnvelopVideoImg) {
        this.redEnvelopVideoImg = redEnvelopVideoImg;
    }

    public String getRedEnvelopPopImg() {
        return redEnvelopPopImg;
    }

    public void setRedEnvelopPopImg(String redEnvelopPopImg) {
        this.redEnvelopPopImg = redEnvelopPopImg;
    }

    public String getRedEnvelopMyResImg() {
        return redEnvelopMyResImg;
    }

    public void setRedEnvelopMyResImg(String redEnvelopMyResImg) {
        this.redEnvelopMyResImg = redEnvelopMyResImg;
    }

    public String getPopDescFontColor() {
        return popDescFontColor;
    }

    public void setPopDescFontColor(String popDescFontColor) {
        this.popDescFontColor = popDescFontColor;
    }

    public String getPopImg() {
        return popImg;
    }

    public void setPopImg(String popImg) {
        this.popImg = popImg;
    }

    public String getPopFontColor() {
        return popFontColor;
    }

    public void setPopFontColor(String popFontColor) {
        this.popFontColor = popFontColor;
    }

    public String getPopItemImg() {
        return popItemImg;
    }

    public void setPopItemImg(String popItemImg) {
        this.popItemImg = popItemImg;
    }

    public String getPopButtonImg() {
        return popButtonImg;
    }

    public void setPopButtonImg(String popButtonImg) {
        this.popButtonImg = popButtonImg;
    }

    public String getEntranceImg1() {
        return entranceImg1;
    }

    public void setEntranceImg1(String entranceImg1) {
        this.entranceImg1 = entranceImg1;
    }

    public String getEntranceImg2() {
        return entranceImg2;
    }

    public void setEntranceImg2(String entranceImg2) {
        this.entranceImg2 = entranceImg2;
    }

    public String getEntranceImg3() {
        return entranceImg3;
    }

    public void setEntranceImg3(String entranceImg3) {
        this.entranceImg3 = entranceImg3;
    }

    public int getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(int closeDate) {
        this.closeDate = closeDate;
    }

    public boolean isEntranceMyDes() {
        return entranceMyDes;
    }

    public void setEntranceMyDes(boolean entranceMyDes) {
        this.entranceMyDes = entranceMyDes;
    }

    public int getPopUpNum() {
        return popUpNum;
    }

    /**
     * Stores the value without clamping, so a negative count is kept.
     */
    public void setPopUpNum(int popUpNum) {
        this.popUpNum = popUpNum;
    }

    public boolean isIndexShow() {
        return indexShow;
    }

    public void setIndexShow(boolean indexShow) {
        this.indexShow = indexShow;
    }

    public boolean isEntranceFour() {
        return entranceFour;
    }

    public void setEntranceFour(boolean entranceFour) {
        this.entranceFour = entranceFour;
    }

    public boolean isEntranceDown() {
        return entranceDown;
    }

    public void setEntranceDown(boolean entranceDown) {
        this.entranceDown = entranceDown;
    }

    public String getPopImgPay() {
        return popImgPay;
    }

    public void setPopImgPay(String popImgPay) {
        this.popImgPay = popImgPay;
    }

    public String getPopImgPayButton() {
        return popImgPayButton;
    }

    /**
     * Stores the reference as given; nothing here pairs it with popImgPay.
     */
    public void setPopImgPayButton(String popImgPayButton) {
        this.popImgPayButton = popImgPayButton;
    }
}
