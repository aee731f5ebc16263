/*
 * Runs a countdown on a TextView: each tick disables the view and shows the whole seconds left,
 * and onFinish restores the text captured at construction and re-enables it.
 */
package com.welbelio.zhuoban.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Code countdown: shows seconds left and disables the view while running, then restores its text.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private CharSequence mText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        // The text is captured here, so any change made before the countdown ends is overwritten
        // at finish.
        this.mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // Integer division truncates, so 59,800ms left shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
