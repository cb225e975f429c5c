/*
 * Lets a passcode screen react to Back while the keyboard is up, through a listener that is told
 * before the input method handles the key.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * A passcode field that reports the Back key, which the keyboard would otherwise swallow.
 */
public class PassCodeEditText extends EditText {

    private BackKeyListener backKeyListener;

    public PassCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackKeyListener(BackKeyListener listener) {
        backKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is reported, so one press of Back calls the listener once, not
        // twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backKeyListener != null) {
            backKeyListener.onBackKey();
        }
        // The listener does not consume the key: the normal handling, such as closing the
        // keyboard, still follows.
        return super.onKeyPreIme(keyCode, event);
    }

    public interface BackKeyListener {
        void onBackKey();
    }
}
