/*
 * Shows a note attachment as rendered Markdown. bindTask reads the attachment bytes into text on a
 * background AsyncTask and loads the text into the MarkdownView on the UI thread. The loaded text
 * and the view's state go into the saved-instance bundle. On recreation the text is reloaded at
 * once, and the saved state is reapplied when the page-load listener set in onResume fires.
 */
package com.obroto.huddle.frontend.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Attachment;
import com.obroto.huddle.frontend.views.MarkdownView;
import com.obroto.huddle.frontend.views.MarkdownViewState;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HuddleNotePreviewFragment extends PreviewFragment {

    private MarkdownView markdownView;
    private MarkdownViewState markdownState;
    private String markdownContent;

    @Override
    public void loadPreview() {
        // Loading a blank page clears whatever was shown before new content is bound.
        markdownView.loadUrl("about:blank");
    }

    @Override
    public void bindTask(Attachment attachment, boolean consumeLongClick) {
        // The text is read off the UI thread, while the long-click setting takes effect at once
        // without waiting for it.
        new NoteReadTask().execute(attachment.getData());
        markdownView.setLongClickConsumed(consumeLongClick);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_huddle_note_preview, container, false);

        markdownView = (MarkdownView) view.findViewById(R.id.fragment_huddle_note_preview_markdown_view);
        // On recreation the text comes straight from the bundle, so no read task is run again.
        if (savedInstanceState != null) {
            markdownState = savedInstanceState.getParcelable("MARKDOWN_STATE");
            markdownContent = savedInstanceState.getString("MARKDOWN_CONTENT");
            if (markdownContent != null) {
                markdownView.loadMarkdown(markdownContent);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // View state is applied only after the page reports it has loaded; markdownState is never
        // cleared, so it is reapplied on every later page load as well.
        markdownView.setPageLoadListener(new MarkdownView.PageLoadListener() {
            @Override
            public void onPageLoaded() {
                if (markdownState != null) {
                    markdownView.restoreViewState(markdownState);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The state captured here is also kept in the field, so a later page load in the same
        // instance restores it.
        markdownState = markdownView.getViewState();
        outState.putParcelable("MARKDOWN_STATE", markdownState);
        // This is null if no note has finished loading yet, and onCreateView then skips
        // loadMarkdown.
        outState.putString("MARKDOWN_CONTENT", markdownContent);
    }

    private class NoteReadTask extends AsyncTask<byte[], Void, String> {
        @Override
        protected String doInBackground(byte[]... params) {
            final byte[] bytes = params[0];

            String content = null;
            BufferedReader bufferedInput = null;
            InputStream objectInput = null;

            try {
                objectInput = new ByteArrayInputStream(bytes);
                // InputStreamReader without a charset uses the platform default, which is UTF-8 on
                // Android.
                bufferedInput = new BufferedReader(new InputStreamReader(objectInput));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedInput.readLine()) != null) {
                    // readLine strips "\n" or "\r\n" and a newline is added after every line, so
                    // "a\r\nb" becomes "a\nb\n".
                    builder.append(line).append("\n");
                }

                content = builder.toString();
            } catch (IOException e) {
                // On failure content stays null, and onPostExecute then leaves the view unchanged.
                timber.log.Timber.e(e, "Error reading huddle note preview");
            } finally {
                if (bufferedInput != null) {
                    try {
                        // Closing the reader also closes the InputStreamReader and the byte stream
                        // it wraps.
                        bufferedInput.close();
                    } catch (IOException e) {
                        timber.log.Timber.e(e, "Error closing streams");
                    }
                }
            }

            return content;
        }

        @Override
        protected void onPostExecute(String s) {
            // The field is updated only when reading succeeded, so a failed read never replaces
            // text that can be saved.
            if (s != null) {
                markdownContent = s;

                markdownView.loadMarkdown(s);
            }
        }
    }
}
