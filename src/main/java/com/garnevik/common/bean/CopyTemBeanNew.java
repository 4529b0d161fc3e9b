/*
 * Holds one int, userTemplateId, named in camel case unlike CopyTemBean; it reads 0 until set.
 */
package com.garnevik.common.bean;

public class CopyTemBeanNew {

    /**
     * userTemplateId : 333
     */

    private int userTemplateId;

    public int getUserTemplateId() {
        return userTemplateId;
    }

    public void setUserTemplateId(int userTemplateId) {
        this.userTemplateId = userTemplateId;
    }
}
