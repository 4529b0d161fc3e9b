/*
 * Holds only an int stat, which reads 0 until set.
 */
package com.garnevik.common.bean;

public class DelTemBean {


    /**
     * stat : 1
     */

    private int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
