package com.garnevik.h5.javascript;

import java.util.List;

/**
 * Message from the app to the page, sent as JSON on the "onAndroidMessage" handler.
 */
public class AndroidH5Bean {

    private String type;
    /**
     * Sender platform, "ANDROID".
     */
    private String p;
    private AndroidH5InfoBean data;

    public void setType(String type) {
        this.type = type;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setData(AndroidH5InfoBean data) {
        this.data = data;
    }

    /**
     * Parameters of a message.
     */
    public static class AndroidH5InfoBean {

        private String id;
        private String type;
        private List<AndroidH5ImgInfoBean> resource;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setResource(List<AndroidH5ImgInfoBean> resource) {
            this.resource = resource;
        }
    }

    /**
     * One uploaded picture.
     */
    public static class AndroidH5ImgInfoBean {

        private String id;
        private String url;
        private String width;
        private String height;

        public void setId(String id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
