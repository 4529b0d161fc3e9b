package com.garnevik.bean;

import java.util.List;

/**
 * One page of the user's own designs.
 */
public class LoginUserTemBeanNew {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One design, with its publish state and, for videos, its render progress.
     */
    public static class ListBean {

        private int id;
        private String title;
        /**
         * Preview image URL; several pages come comma-separated.
         */
        private String preview;
        private String small;
        private String shareLink;
        private int templateType;
        private int width;
        private int height;
        private int pages;
        private int pv;
        private int form;
        private int checkStatus;
        private String created;
        private int state;
        private int progress;
        /**
         * Set locally when a video download starts from this item.
         */
        private boolean isvideoDown;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPreview() {
            return preview;
        }

        public String getSmall() {
            return small;
        }

        public String getShareLink() {
            return shareLink;
        }

        public int getTemplateType() {
            return templateType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getPages() {
            return pages;
        }

        public int getPv() {
            return pv;
        }

        public int getForm() {
            return form;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getCreated() {
            return created;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setIsvideoDown(boolean isvideoDown) {
            this.isvideoDown = isvideoDown;
        }
    }
}
