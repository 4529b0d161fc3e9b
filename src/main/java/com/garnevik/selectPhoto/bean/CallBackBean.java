package com.garnevik.selectPhoto.bean;

/**
 * Body that the server returns through the OSS upload callback; stat 1 carries the stored picture.
 */
public class CallBackBean {

    private int stat;
    /**
     * Why the upload was refused when stat is 0.
     */
    private String reason;
    private DataBean data;

    public int getStat() {
        return stat;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The stored picture.
     */
    public static class DataBean {

        private String id;
        private String picUrl;
        private int width;
        private int height;

        public String getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
