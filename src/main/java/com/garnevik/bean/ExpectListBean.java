package com.garnevik.bean;

import java.util.List;

/**
 * Templates suggested for a search keyword (/v4/tmpl/list/specialWord).
 */
public class ExpectListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One suggested template.
     */
    public static class ListBean {

        private int id;
        private String title;
        /**
         * Preview image URL; several pages come comma-separated.
         */
        private String preview;
        private int templateType;
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPreview() {
            return preview;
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
    }
}
