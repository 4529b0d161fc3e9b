package com.garnevik.bean;

/**
 * Answer of the unique-id request that precedes the identity check; code 1 carries the id.
 */
public class UniqueIdBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the issued id.
     */
    public static class DataBean {

        private String unique_id;

        public String getUnique_id() {
            return unique_id;
        }
    }
}
