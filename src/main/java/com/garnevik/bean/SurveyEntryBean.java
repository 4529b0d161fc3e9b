/*
 * Holds seven independent boolean switches, each false until its setter runs; no accessor reads or
 * changes any field but its own.
 */
package com.garnevik.bean;

public class SurveyEntryBean {

    private boolean inviteShow;//邀请    true-打开
    /**
     * Its accessors are isDown and setDown, so the getter carries the field's own name while the
     * setter drops the is prefix.
     */
    private boolean isDown;
    private boolean psqShow;//批量

    private boolean buyShow;//购买
    private boolean scoreShow;//分享
    private boolean sourceQShow;//修改邀请闪动
    private boolean picEditorQShow;//smartlab

    /**
     * The accessor pairs are not in field order, but each one still reads or writes only its own
     * field.
     */
    public boolean isSourceQShow() {
        return sourceQShow;
    }

    public void setSourceQShow(boolean sourceQShow) {
        this.sourceQShow = sourceQShow;
    }

    public boolean isPicEditorQShow() {
        return picEditorQShow;
    }

    public void setPicEditorQShow(boolean picEditorQShow) {
        this.picEditorQShow = picEditorQShow;
    }

    public boolean isInviteShow() {
        return inviteShow;
    }

    public void setInviteShow(boolean inviteShow) {
        this.inviteShow = inviteShow;
    }

    public boolean isPsqShow() {
        return psqShow;
    }

    public void setPsqShow(boolean psqShow) {
        this.psqShow = psqShow;
    }


    public boolean isBuyShow() {
        return buyShow;
    }

    public void setBuyShow(boolean buyShow) {
        this.buyShow = buyShow;
    }

    public boolean isScoreShow() {
        return scoreShow;
    }

    public void setScoreShow(boolean scoreShow) {
        this.scoreShow = scoreShow;
    }

    public boolean isDown() {
        return isDown;
    }

    /**
     * The parameter is named down, so the field is assigned without a this qualifier.
     */
    public void setDown(boolean down) {
        isDown = down;
    }
}
