/*
 * Shows Markdown as a web page. loadMarkdown renders the text to HTML through commonmark and loads
 * it as inline data; the page-load listener hears when it is done. The scroll position can be
 * taken as a MarkdownViewState and reapplied later, and a flag decides whether long presses are
 * swallowed.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Renders a note's Markdown as HTML: headings, emphasis, bold, lists and paragraphs.
 */
public class MarkdownView extends WebView {

    private PageLoadListener pageLoadListener;
    private boolean longClickConsumed;

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A load that finishes before a listener is set is not reported later; the event
                // is simply dropped.
                if (pageLoadListener != null) {
                    pageLoadListener.onPageLoaded();
                }
            }
        });
        // A consumed long click stops the web view's text selection.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag starts false, so long presses reach the web view's own handling until
                // setLongClickConsumed(true) is called.
                return longClickConsumed;
            }
        });
    }

    public void loadMarkdown(String markdown) {
        // With a null base URL the page has no real origin, so relative links or images in a note
        // have nothing to resolve against.
        loadDataWithBaseURL(null, toHtml(markdown), "text/html", "UTF-8", null);
    }

    public void setLongClickConsumed(boolean consumed) {
        longClickConsumed = consumed;
    }

    public void setPageLoadListener(PageLoadListener listener) {
        pageLoadListener = listener;
    }

    public MarkdownViewState getViewState() {
        return new MarkdownViewState(getScrollX(), getScrollY());
    }

    public void restoreViewState(MarkdownViewState state) {
        // The position is applied at once; whether it sticks depends on the page already having
        // enough content to scroll that far.
        scrollTo(state.scrollX, state.scrollY);
    }

    /** Markdown as HTML through commonmark; HTML typed in the note shows as text. */
    static String toHtml(String markdown) {
        // A new parser and renderer are built on each call. For example, "# Plan" becomes an h1
        // element, and the result is wrapped in a bare html and body pair with no styles.
        Node document = Parser.builder().build().parse(markdown);
        return "<html><body>" + HtmlRenderer.builder().escapeHtml(true).build().render(document) + "</body></html>";
    }

    public interface PageLoadListener {
        void onPageLoaded();
    }
}
