/*
 * Holds a single selection flag, which is false until setSelected is called.
 */
package com.garnevik.bean;

public class InfoPriBean {
    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
