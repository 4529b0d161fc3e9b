package com.garnevik.bean;

import java.util.List;

/**
 * One page of the user's favourite templates (/v4/templ/fav/list).
 */
public class CollectListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One favourite template.
     */
    public static class ListBean {

        private int id;
        private String title;
        /**
         * Preview image URL; several pages come comma-separated.
         */
        private String preview;
        private String small;
        private int templateType;
        private int width;
        private int height;
        /**
         * Video length in milliseconds, sent as text.
         */
        private String pages;
        /**
         * Flipped locally when the user toggles the favourite.
         */
        private boolean noCollected;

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

        public int getTemplateType() {
            return templateType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getPages() {
            return pages;
        }

        public boolean isNoCollected() {
            return noCollected;
        }

        public void setNoCollected(boolean noCollected) {
            this.noCollected = noCollected;
        }
    }
}
