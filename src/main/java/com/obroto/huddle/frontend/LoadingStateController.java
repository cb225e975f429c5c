package com.obroto.huddle.frontend;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroto.huddle.R;

/**
 * A generic controller that manages view state between loading, content, error, etc.
 *
 * Maintains its own state through {@link #saveState(Bundle)} and
 * {@link #restoreState(Bundle)}.
 */
public class LoadingStateController {
    // State ints
    private static final int STATE_CONTENT = 2;
    /**
     * These values are stored in the saved Bundle, so renumbering them breaks restoring state that
     * was saved earlier.
     */
    private static final int STATE_ERROR = 1;
    private static final int STATE_LOADING = 0;
    private static final int STATE_EMPTY = 3;

    // Maintained state
    private int state = STATE_LOADING;
    private int errorTextRes;
    private OnRetryListener retryListener;
    private int emptyTextRes;
    /**
     * -1 means no icon, and showEmpty resets to it.
     */
    private int emptyIconRes = -1;

    // Views
    private final View contentView;
    private final View loadingView;
    private final View retryView;
    private final TextView errorText;
    private final View retryButton;
    private final TextView emptyText;
    private final View emptyView;

    public LoadingStateController(View contentView) {
        this.contentView = contentView;

        LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
        // contentView must already sit in a ViewGroup. The three extra views are appended to that
        // parent hidden.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        loadingView = inflater.inflate(R.layout.view_loading, parent, false);
        loadingView.setVisibility(View.GONE);
        parent.addView(loadingView);
        retryView = inflater.inflate(R.layout.view_retry, parent, false);
        errorText = (TextView) retryView.findViewById(R.id.error_retry_msg);
        retryButton = retryView.findViewById(R.id.error_retry_btn);
        retryView.setVisibility(View.GONE);
        parent.addView(retryView);
        emptyView = inflater.inflate(R.layout.view_empty, parent, false);
        emptyText = (TextView) emptyView.findViewById(R.id.view_empty_text);
        emptyView.setVisibility(View.GONE);
        parent.addView(emptyView);

        // Starts in loading, so the content stays hidden until showContent is called.
        applyState();
    }

    private void applyState() {
        switch (state) {
            case STATE_CONTENT:
            // Unknown values, including ones restored from a Bundle, fall back to showing the
            // content.
            default:
                loadingView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                errorText.setText(errorTextRes);
                retryButton.setOnClickListener(retryListener);
                loadingView.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                emptyText.setText(emptyTextRes);
                if(emptyIconRes==-1) {
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Resets the padding so it doesn't carry over from an earlier icon.
                    emptyText.setPadding(0, 0, 0, 0);
                }else {
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, emptyIconRes, 0, 0);
                    int px = contentView.getContext().getResources().getDimensionPixelSize(R.dimen.empty_text_view_bottom_padding);
                    emptyText.setPadding(0, 0, 0, px);
                }
                loadingView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Get the current controller state.
     */
    public int getState() {
        return state;
    }

    /**
     * Restore the controllers state.
     *
     * @param savedInstanceState The state written by {@link #saveState(Bundle)}.
     *
     * @see #saveState(Bundle)
     */
    public void restoreState(Bundle savedInstanceState) {
        // Missing keys read as 0. That is STATE_LOADING for the state, and 0 rather than -1 for
        // the icon.
        state = savedInstanceState.getInt("state_key");
        errorTextRes = savedInstanceState.getInt("error_text_key");
        // Subclasses need a CREATOR to be rebuilt from a parcel, and any state they need must be
        // written in writeToParcel.
        retryListener = savedInstanceState.getParcelable("retry_listener_key");
        emptyTextRes = savedInstanceState.getInt("empty_text_key");
        emptyIconRes = savedInstanceState.getInt("empty_drawable_key");
        applyState();
    }

    /**
     * Save the controllers state.
     *
     * @param outState The state to update.
     *
     * @see #restoreState(Bundle)
     */
    public void saveState(Bundle outState) {
        outState.putInt("state_key", state);
        outState.putInt("error_text_key", errorTextRes);
        outState.putParcelable("retry_listener_key", retryListener);
        outState.putInt("empty_text_key", emptyTextRes);
        outState.putInt("empty_drawable_key",emptyIconRes);
    }

    /**
     * Show the original content.
     */
    public void showContent() {
        state = STATE_CONTENT;
        applyState();
    }

    /**
     * Show the empty view with a given message.
     *
     * @param emptyTextRes String resource with the message to display.
     */
    public void showEmpty(int emptyTextRes) {
        state = STATE_EMPTY;
        this.emptyTextRes = emptyTextRes;
        this.emptyIconRes = -1;
        applyState();
    }
    /**
     * Show the empty view with a given message.
     *
     * @param emptyTextRes String resource with the message to display.
     * @param emptyIconRes Drawable resource to show above message.
     */
    public void showEmptyWithIcon(int emptyIconRes, int emptyTextRes) {
        state = STATE_EMPTY;
        this.emptyTextRes = emptyTextRes;
        this.emptyIconRes=emptyIconRes;
        applyState();
    }

    /**
     * Show the error view with a given message and retry callback.
     * Ignored while the content or empty view is shown.
     *
     * @param errorTextRes String resource with the error message.
     * @param retryListener Listener invoked when the retry button is pressed.
     */
    public void showError(int errorTextRes, OnRetryListener retryListener) {
        // A late failure can't hide data already shown. Call showLoading first to make an error
        // displayable again.
        if (state == STATE_CONTENT || state == STATE_EMPTY) {
            return;
        }

        state = STATE_ERROR;
        this.errorTextRes = errorTextRes;
        this.retryListener = retryListener;
        applyState();
    }

    /**
     * Show the loading view.
     */
    public void showLoading() {
        state = STATE_LOADING;
        applyState();
    }

    /**
     * Retry button click listener that can be stored in a {@link Bundle}.
     */
    public static abstract class OnRetryListener implements View.OnClickListener, Parcelable {
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
