/*
 * Centres a fixed message above an open-in button built in code; the owner decides whether the
 * button shows and what a tap on it does.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when a document has no preview, with a button to open the file in another app.
 */
public class NoPreviewView extends LinearLayout {

    private final Button openInButton;

    public NoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("No preview available");
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        openInButton = new Button(context);
        openInButton.setText("Open in\u2026");
        addView(openInButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOpenInHidden(boolean hidden) {
        // GONE, not INVISIBLE, so the hidden button takes no space and the message stays centred
        // alone.
        openInButton.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setOpenInClickListener(OnClickListener listener) {
        // The listener goes to the button only; tapping the message or the empty area does
        // nothing.
        openInButton.setOnClickListener(listener);
    }
}
