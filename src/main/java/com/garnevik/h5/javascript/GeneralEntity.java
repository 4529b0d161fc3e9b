/*
 * Generic response envelope: success flag, status code defaulting to "200", message and typed
 * result.
 */
package com.garnevik.h5.javascript;

public class GeneralEntity<T> {

    public boolean success;
    public String code = "200";
    public String message;
    public T result;

    public GeneralEntity() {
    }

    public GeneralEntity(String message) {
        this.message = message;
    }
}
