/*
 * Shows the comment thread for one parent item, with an input box that posts new comments through
 * the hosting activity's PostListener and keeps unsent text as a draft for each parent. The
 * posting flag drives the controls: a post click sets it and locks the input, and the next
 * addComment or setComments, or an explicit onPostFinished, clears it. Drafts live in
 * SecurePreferences under "message_key_" plus parentId; they are saved in onStop and
 * onSaveInstanceState and reloaded in onViewStateRestored and when setComments switches parent.
 * The adapter's comments, scroll position, loading state and parentId are carried across
 * recreation in the saved Bundle.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.CommentAdapter;
import com.obroto.huddle.network.ConnectivityChecker;
import com.obroto.huddle.security.prefs.SecurePreferences;

public class CommentsFragment extends Fragment {
    private CommentAdapter commentAdapter;
    /**
     * True from a post click until a comment arrives or onPostFinished runs; while true,
     * updateControls shows the progress bar instead of the button and disables the input.
     */
    private boolean posting = false;
    private RecyclerView commentList;
    private ProgressBar postProgress;
    private EditText messageInput;
    private ImageView postButton;
    private PostListener listener;
    private LoadingStateController loadingState;
    private LinearLayoutManager layoutManager;
    private SecurePreferences draftStore;
    private ConnectivityChecker sessionState;
    /**
     * Suffix of the draft key; it stays null until setComments or a restored state sets it, and
     * while null, saveDraft writes under "message_key_null".
     */
    private String parentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_comments, container, false);
        commentList = view.findViewById(R.id.fragment_comments_list);
        postProgress = view.findViewById(R.id.comment_list_post_progress);
        loadingState = new LoadingStateController(commentList);

        HuddleApplication app = (HuddleApplication) getActivity().getApplication();
        draftStore = new SecurePreferences(getActivity());
        sessionState = new ConnectivityChecker(app);

        layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short thread pinned to the bottom of the list, next to the
        // input.
        layoutManager.setStackFromEnd(true);
        commentList.setLayoutManager(layoutManager);

        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);

        messageInput = view.findViewById(R.id.comment_list_new_comment);
        messageInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // On each touch the window is switched to resize mode so the keyboard shrinks the
                // layout instead of covering the input; returning false lets the EditText still
                // handle the touch.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                return false;
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button on every edit, so it enables as soon as non-blank text
                // is typed while connected.
                updateControls();
            }
        });

        postButton = view.findViewById(R.id.comment_list_post_btn);
        // Starts disabled; the updateControls call at the end of onCreateView sets the real state.
        postButton.setEnabled(false);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // posting is set before updateControls so the input locks and the progress shows
                // at once; the input is not cleared here but when the comment comes back through
                // addComment or setComments.
                posting = true;
                String commentText = messageInput.getText().toString();
                updateControls();
                hideKeyboard(CommentsFragment.this);
                listener.postComment(commentText);
            }
        });

        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only user drags hide the keyboard; the smoothScrollToPosition calls in this
                // class scroll in the settling state and leave it open.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    CommentsFragment.hideKeyboard(CommentsFragment.this);
                }
            }
        });

        updateControls();

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys must match the ones commentAdapter.saveState writes in
            // onSaveInstanceState.
            commentAdapter.setComments((Event[]) savedInstanceState.getSerializable("comment_adapter_comments"),
                savedInstanceState.getBoolean("comment_adapter_versions_enabled"));
            Parcelable listState = savedInstanceState.getParcelable("comment_layout_manager_state_key");
            commentList.getLayoutManager().onRestoreInstanceState(listState);
            loadingState.restoreState(savedInstanceState);
            parentId = savedInstanceState.getString("parent_id_state_key");
        }
        // Runs even without saved state, but restoreDraft returns at once while parentId is still
        // null, as it is on a fresh start.
        restoreDraft();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        commentAdapter.saveState(savedInstanceState);
        loadingState.saveState(savedInstanceState);
        savedInstanceState.putParcelable("comment_layout_manager_state_key",
            layoutManager.onSaveInstanceState());
        savedInstanceState.putString("parent_id_state_key", parentId);
        // The draft is saved both here and in onStop, so it is stored whichever of the two runs.
        saveDraft();
    }

    @Override
    public void onStop() {
        super.onStop();
        saveDraft();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement PostListener; otherwise this cast throws ClassCastException.
        listener = (PostListener) activity;
    }

    public interface PostListener {
        void postComment(String text);
    }

    private void restoreDraft() {
        // Without a parent there is no key to read, so the input keeps whatever it holds.
        if (null == parentId) return;
        String draft = draftStore.get("message_key_" + parentId, "");
        messageInput.setText(draft);
        // Puts the cursor after the restored text; with no stored draft the default "" gives
        // position 0.
        messageInput.setSelection(draft.length());
    }

    private void saveDraft() {
        String message = messageInput.getText().toString();
        // Whitespace-only input removes the stored draft instead of saving blanks; for example "
        // " clears the key for this parent.
        if (message.trim().isEmpty()) {
            clearDraft();
        } else {
            draftStore.put("message_key_" + parentId, message);
        }
    }

    private void clearDraft() {
        draftStore.remove("message_key_" + parentId);
    }

    public void addComment(Event comment) {
        // The list is made visible and switched to content first, so the first comment on a thread
        // that showed the empty state becomes visible.
        commentList.setVisibility(View.VISIBLE);
        loadingState.showContent();
        commentAdapter.addComment(comment);
        commentList.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
        // A comment that arrives while a post is pending ends that post: the stored draft and the
        // input are cleared and the controls unlocked.
        if (posting) {
            clearDraft();
            messageInput.setText("");
            onPostFinished();
        }
    }

    /**
     * parentId is set first because the draft calls below use it as the key. A pending post ends
     * here; otherwise the stored draft is loaded when the parent changes and the input does not
     * already hold text typed for this parent.
     */
    public void setComments(String id, Event[] comments, boolean allowVersioning) {
        String previousId = parentId;
        parentId = id;
        // An empty array shows the empty icon but leaves the adapter's previous comments in place
        // and does not scroll.
        if (comments.length > 0) {
            commentList.setVisibility(View.VISIBLE);
            loadingState.showContent();
            commentAdapter.setComments(comments, allowVersioning);
            commentList.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
        } else {
            loadingState.showEmptyWithIcon(R.drawable.background_comments_empty, R.string.no_comments_yet);
        }
        if (posting) {
            clearDraft();
            messageInput.setText("");
            onPostFinished();
        } else if (!TextUtils.equals(id, previousId)
                && (previousId != null || messageInput.getText().length() == 0)) {
            // For example, with previousId "a", id "b" and text in the box, the stored draft for
            // "b" replaces that text; with previousId null and text already typed, the typed text
            // is kept.
            restoreDraft();
        }
    }

    /**
     * Ends a pending post without clearing the draft or the input, unlike the arrival paths in
     * addComment and setComments.
     */
    public void onPostFinished() {
        posting = false;
        updateControls();
    }

    public void updateControls() {
        if (posting) {
            postProgress.setVisibility(View.VISIBLE);
            postButton.setVisibility(View.GONE);
            messageInput.setEnabled(false);
        } else {
            postProgress.setVisibility(View.GONE);
            postButton.setVisibility(View.VISIBLE);
            messageInput.setEnabled(true);
            // The button is enabled only when the checker reports a connection and the trimmed
            // text is non-empty; "  " while online stays disabled.
            boolean enabled = sessionState.isConnected() &&  messageInput.getText().toString().trim().length() > 0;
            if (enabled) {
                postButton.setImageResource(R.drawable.icon_outbox);
                postButton.setEnabled(true);
            } else {
                postButton.setImageResource(R.drawable.icon_outbox_disabled);
                postButton.setEnabled(false);
            }
        }
    }

    /**
     * Needs an attached activity; getCurrentFocus is checked because hideSoftInputFromWindow takes
     * the focused view's window token.
     */
    static void hideKeyboard(CommentsFragment fragment) {
        Activity activity = fragment.getActivity();
        InputMethodManager inputMethodManager =
            (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Does not reset posting, so a pending post keeps the input locked until onPostFinished is
     * called.
     */
    public void showErrorState(int errorTextId, LoadingStateController.OnRetryListener listener) {
        loadingState.showError(errorTextId, listener);
    }
}
