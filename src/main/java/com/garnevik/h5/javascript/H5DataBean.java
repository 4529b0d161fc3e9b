/*
 * Plain mutable holder of image, video, template and display fields, plus a nested VrfInfoBean.
 * Each getter and setter reads or writes its field directly with no checks or conversions. An
 * unset field therefore keeps the Java default: null for strings and vrfInfo, 0 for ints, false
 * for booleans and 0.0 for videoRatio.
 */
package com.garnevik.h5.javascript;

public class H5DataBean {

    private int utid;
    private String s0;
    private String img;
    private String compressImg;
    private String type;
    private String picId;
    private String buryPoint;
    private String imgUrl;
    private int templLevel;
    /**
     * These flags are ints, not booleans, so any integer is stored as given; nothing here maps
     * them to true or false.
     */
    private int upTargetVIP;
    private int isNewUI;
    private int isTemplateId;
    private boolean isChange;
    private boolean isGif;//是否是gif图片
    /**
     * Stays 0.0 until set, so code that divides by it must check for zero first.
     */
    private double videoRatio;//视频宽高比例
    /**
     * Null until setVrfInfo is called; getVrfInfo never creates an instance.
     */
    private VrfInfoBean vrfInfo;
    private boolean textBlack;
    private String backgroundColor;
    private String origin;

    /**
     * Stored as given; no unit or range is enforced here.
     */
    private int imgSize;

    private String videoUrl;
    private String tid;

    public boolean isTextBlack() {
        return textBlack;
    }

    public void setTextBlack(boolean textBlack) {
        this.textBlack = textBlack;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * imgUrl, img and compressImg are independent fields; setting one never fills another.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTemplLevel() {
        return templLevel;
    }

    public void setTemplLevel(int templLevel) {
        this.templLevel = templLevel;
    }

    public int getUpTargetVIP() {
        return upTargetVIP;
    }

    public void setUpTargetVIP(int upTargetVIP) {
        this.upTargetVIP = upTargetVIP;
    }

    public int getIsNewUI() {
        return isNewUI;
    }

    public void setIsNewUI(int isNewUI) {
        this.isNewUI = isNewUI;
    }

    public int getIsTemplateId() {
        return isTemplateId;
    }

    public void setIsTemplateId(int isTemplateId) {
        this.isTemplateId = isTemplateId;
    }

    public String getBuryPoint() {
        return buryPoint;
    }

    public void setBuryPoint(String buryPoint) {
        this.buryPoint = buryPoint;
    }

    public String getS0() {
        return s0;
    }

    public void setS0(String s0) {
        this.s0 = s0;
    }

    public int getUtid() {
        return utid;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setUtid(int utid) {
        this.utid = utid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    /**
     * No fallback to img: this returns null when only img has been set.
     */
    public String getCompressImg() {
        return compressImg;
    }

    public void setCompressImg(String compressImg) {
        this.compressImg = compressImg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public VrfInfoBean getVrfInfo() {
        return vrfInfo;
    }

    /**
     * Stores the passed reference itself, so later changes to that VrfInfoBean show through
     * getVrfInfo.
     */
    public void setVrfInfo(VrfInfoBean vrfInfo) {
        this.vrfInfo = vrfInfo;
    }


    public boolean isChange() {
        return isChange;
    }

    /**
     * Because the field name starts with "is", the accessors are isChange and setChange; the
     * parameter name differs from the field, so no this. is needed.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public double getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(double videoRatio) {
        this.videoRatio = videoRatio;
    }

    /**
     * Nested holder of two ints; its img is an int, unlike the outer class's String img, so the
     * two must not be mixed up.
     */
    public static class VrfInfoBean {
        private int img;
        private int text;

        public int getText() {
            return text;
        }

        public void setText(int text) {
            this.text = text;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

    }
}
