package com.garnevik.h5.javascript;

/**
 * Message from the home page on the "onWebMessage" bridge handler: a type and its parameters.
 */
public class WebH5Bean {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Parameters of a message; each type reads only its own ones.
     */
    public static class DataBean {

        private String style;
        private String keyword;
        private String type;
        private String sortType;
        private String classId;
        private String extras;
        private String top_id;
        private String target;
        private String url;
        private String id;

        public String getStyle() {
            return style;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getType() {
            return type;
        }

        public String getSortType() {
            return sortType;
        }

        public String getClassId() {
            return classId;
        }

        public String getExtras() {
            return extras;
        }

        public String getTop_id() {
            return top_id;
        }

        public String getTarget() {
            return target;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }
    }
}
