package com.garnevik.bean;

/**
 * Answer of the survey dialog, handed to its callback.
 */
public class SurveyBean {

    /**
     * Score "1" to "10".
     */
    private String point;
    private String desc;

    public void setPoint(String point) {
        this.point = point;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
