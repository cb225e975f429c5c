/*
 * Shows a bar of buttons for a document preview (comment count, share, open in, bookmark) and
 * passes every click to the hosting activity, which must implement DocumentPreviewBarListener. The
 * activity is cast once in onAttach, the views are looked up and wired in onCreateView, and
 * onResume hands the fragment back to the host through registerPreviewBar. The host then drives
 * the bar through the public setters to set the file icon, the comment count, button visibility
 * and the bookmark fill. Those setters use view fields assigned in onCreateView, so they expect
 * the view to exist.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;

import java.util.Locale;

/**
 * Fragment that shows the document preview bar
 */
public class DocumentPreviewBarFragment extends Fragment {

    /**
     * The host activity, set in onAttach; every click handler and onResume call into it.
     */
    private DocumentPreviewBarListener listener;
    private ImageView fileIconView;
    private ImageView expandIconView;
    private Button commentCountButton;
    private ImageButton openInButton;
    private ImageButton bookmarkButton;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the listener fails at attach time, not on the first
        // click. The original exception goes to Timber.e, then a new one naming the activity is
        // thrown.
        try {
            listener = (DocumentPreviewBarListener) activity;
        } catch (ClassCastException ex) {
            timber.log.Timber.e(ex, "DocumentPreviewBar exception");
            throw new ClassCastException(activity.toString()
                    + " must implement DocumentPreviewBarFragmentListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_document_preview_bar, container, false);

        fileIconView = (ImageView) view.findViewById(R.id.document_preview_bar_file_icon);
        expandIconView = (ImageView) view.findViewById(R.id.document_preview_bar_expand_icon);

        commentCountButton = (Button) view.findViewById(R.id.document_preview_bar_comment_count);
        commentCountButton.setOnClickListener(new CommentCountClickListener());

        // The share button is kept only as a local because no setter changes it after creation.
        final ImageButton shareButton = (ImageButton) view.findViewById(R.id.document_preview_bar_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClicked2();
            }
        });

        openInButton = (ImageButton) view.findViewById(R.id.document_preview_bar_open_in);
        openInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOpenInClicked2();
            }
        });

        bookmarkButton = (ImageButton) view.findViewById(R.id.document_preview_bar_bookmark);
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBookmarkClicked();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here rather than at attach time means the host gets the bar after its views
        // exist, and again on every resume.
        listener.registerPreviewBar(this);
    }

    public void setFileIcon(Message message) {
        // The drawable is built from the message itself, and getActivity() needs the fragment to
        // be attached.
        final FileTypeIconDrawable fileTypeIconDrawable = new FileTypeIconDrawable(getActivity(), message);
        fileIconView.setImageDrawable(fileTypeIconDrawable);

        // The expand icon appears only once a file icon has been set.
        expandIconView.setVisibility(View.VISIBLE);
    }

    public void setCommentCount(PinnedHosts pinnedHosts) {
        // The comment count is the length of the pins array, so getPins() has to return a non-null
        // array.
        final int pinCount = pinnedHosts.getPins().length;
        // No pins leaves the label empty rather than showing "0"; for example, 3 pins shows "3".
        if (pinCount == 0) {
            commentCountButton.setText("");
        } else {
            // A fixed Locale.US keeps ASCII digits whatever the device locale is.
            commentCountButton.setText(String.format(Locale.US, "%d", pinCount));
        }
    }

    /**
     * Makes the "Open In..." button visible.
     */
    public void showOpenInButton() {
        // This guard lets the call come before onCreateView; the other visibility methods have no
        // such guard and need the view created first.
        if (openInButton != null) {
            openInButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the "Open In..." button.
     */
    public void hideOpenInButton() {
        openInButton.setVisibility(View.GONE);
    }

    /**
     * Shows the bookmark button
     */
    public void showBookmarkButton() {
        bookmarkButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bookmark button
     */
    public void hideBookmarkButton() {
        bookmarkButton.setVisibility(View.GONE);
    }

    public void setBookmarkFilled(boolean filled) {
        // Both states use the same teal colour and differ only in the icon and the filter mode.
        final int color = ContextCompat.getColor(getActivity(), R.color.huddle_teal);
        if (filled) {
            final Drawable drawable = getActivity().getDrawable(R.drawable.icon_bookmark_filled);
            // setColorFilter with only a colour uses SRC_ATOP, so the filled icon is painted solid
            // teal.
            bookmarkButton.setColorFilter(color);
            bookmarkButton.setImageDrawable(drawable);
        } else {
            final Drawable drawable = getActivity().getDrawable(R.drawable.icon_bookmark_unfilled);
            // MULTIPLY multiplies each channel by the teal, so white parts of the outline icon
            // turn teal and dark or transparent parts stay as they are.
            bookmarkButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            bookmarkButton.setImageDrawable(drawable);
        }
    }

    private class CommentCountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            listener.onCommentCountClicked();
        }
    }

    /**
     * The contract the host activity must implement; onAttach throws a ClassCastException at
     * attach time if it does not.
     */
    public interface DocumentPreviewBarListener {

        /**
         * Called when the 'comment count' button is clicked
         */
        public void onCommentCountClicked();

        /**
         * Called when the 'share' button is clicked
         */
        public void onShareClicked2();

        /**
         * Called when the 'open in...' button is clicked
         */
        public void onOpenInClicked2();

        /**
         * Called when the bookmark button is clicked
         */
        void onBookmarkClicked();

        /**
         * Called when the preview bar resumes, passing the bar itself to the listener.
         */
        public void registerPreviewBar(DocumentPreviewBarFragment previewBarFragment);

    }
}
