package com.garnevik.common.view.chooseView;

/**
 * One classification tag in the choose bar.
 */
public class ChooseBean {

    private String title;
    private String classId;
    /**
     * True when an option under this tag is picked.
     */
    private boolean choose;

    public String getTitle() {
        return title;
    }

    public String getClassId() {
        return classId;
    }

    public boolean isChoose() {
        return choose;
    }
}
