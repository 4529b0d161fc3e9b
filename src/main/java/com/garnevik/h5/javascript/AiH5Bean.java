package com.garnevik.h5.javascript;

/**
 * Message from the AI drawing page on the "h5SendData" handler.
 */
public class AiH5Bean {

    private String type;

    public String getType() {
        return type;
    }
}
