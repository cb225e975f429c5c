package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obroto.huddle.R;

/**
 * An error message with a retry button (view_retry). The click listener is shared by the view and
 * its button.
 */
public class RetryView extends FrameLayout {

    private final TextView messageText;
    private final Button retryButton;

    public RetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_retry, this);
        messageText = (TextView) findViewById(R.id.error_retry_msg);
        retryButton = (Button) findViewById(R.id.error_retry_btn);
    }

    public void setMessage(int messageResId) {
        messageText.setText(messageResId);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        retryButton.setOnClickListener(listener);
    }
}
