package com.garnevik.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * TextView that counts from the number it currently shows (0 when it shows none) to a new number.
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {
    private long duration = 1000;
    private float number;
    /** Whole numbers are shown without decimals. */
    private boolean isInt;
    /** For decimals: always two places, or only as many as needed. */
    private boolean fixedDecimals = true;
    private EndListener endListener;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        float from = currentNumber();
        animator = ValueAnimator.ofFloat(from, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setText(format(value));
                if (animation.getAnimatedFraction() >= 1f) {
                    setText(format(number));
                    if (endListener != null) {
                        endListener.onEndFinish();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        this.endListener = callback;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        return withNumber(number, true);
    }

    @Override
    public RiseNumberTextView withNumber(float number, boolean flag) {
        this.number = number;
        this.isInt = false;
        this.fixedDecimals = flag;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        this.isInt = true;
        return this;
    }

    private float currentNumber() {
        try {
            return Float.parseFloat(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private String format(float value) {
        if (isInt) {
            return String.valueOf(Math.round(value));
        }
        String text = String.format(Locale.US, "%.2f", value);
        if (!fixedDecimals && text.contains(".")) {
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text;
    }

    public interface EndListener {
        void onEndFinish();
    }
}
