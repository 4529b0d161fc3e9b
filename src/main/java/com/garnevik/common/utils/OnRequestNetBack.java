/*
 * Single-method callback that reports whether a network request succeeded.
 */
package com.garnevik.common.utils;

public interface OnRequestNetBack {
    void OnBack(boolean isSucess);
}
