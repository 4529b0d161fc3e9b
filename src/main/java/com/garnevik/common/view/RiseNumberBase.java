/*
 * Contract for a number-animating text view: methods return RiseNumberTextView for chaining, then
 * start begins it.
 */
package com.garnevik.common.view;

public interface RiseNumberBase {
    void start();

    RiseNumberTextView setDuration(long duration);

    void setOnEnd(RiseNumberTextView.EndListener callback);

    RiseNumberTextView withNumber(float number);

    RiseNumberTextView withNumber(float number, boolean flag);

    RiseNumberTextView withNumber(int number);
}
