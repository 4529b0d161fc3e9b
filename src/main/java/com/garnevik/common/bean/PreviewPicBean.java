/*
 * Holds a stat code, a nested MsgBean and a string V. MsgBean carries a size, two scale factors,
 * preview and share strings, and two untyped values, and every accessor reads or writes its field
 * unchanged.
 */
package com.garnevik.common.bean;

public class PreviewPicBean {

    /**
     * stat : 1
     * msg : {"width":937,"height":1240,"widthPer":0.5,"heightPer":0.5,"preview":"...","shareUrl":"...","WXACode":null,"num":null}
     * v :
     */

    private int stat;
    /**
     * null until setMsg runs, so callers must check it before reading any MsgBean value.
     */
    private MsgBean msg;
    private String V;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public String getV() {
        return V;
    }

    public void setV(String v) {
        this.V = v;
    }

    /**
     * Static, so it can be built without a PreviewPicBean instance.
     */
    public static class MsgBean {
        /**
         * width : 937
         * height : 1240
         * widthPer : 0.5
         * heightPer : 0.5
         * WXACode : null
         * num : null
         */

        private double width;
        /**
         * Width and height are doubles, so the sample's 937 and 1240 read back as 937.0 and
         * 1240.0; nothing here scales them by the Per factors.
         */
        private double height;
        private double widthPer;
        private double heightPer;
        private String preview;
        private String shareUrl;
        /**
         * Typed Object and null in the sample, so its concrete type depends on whatever sets it,
         * and callers must check it with instanceof before casting.
         */
        private Object WXACode;
        private Object num;

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getWidthPer() {
            return widthPer;
        }

        public void setWidthPer(double widthPer) {
            this.widthPer = widthPer;
        }

        public double getHeightPer() {
            return heightPer;
        }

        public void setHeightPer(double heightPer) {
            this.heightPer = heightPer;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public Object getWXACode() {
            return WXACode;
        }

        public void setWXACode(Object WXACode) {
            this.WXACode = WXACode;
        }

        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }
    }
}
