package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Renders a note's Markdown as simple HTML: headings, bold, italic, list items and paragraphs.
 */
public class MarkdownView extends WebView {

    private PageLoadListener pageLoadListener;
    private boolean longClickConsumed;

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageLoadListener != null) {
                    pageLoadListener.onPageLoaded();
                }
            }
        });
        // A consumed long click stops the web view's text selection.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickConsumed;
            }
        });
    }

    public void loadMarkdown(String markdown) {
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
        scrollTo(state.scrollX, state.scrollY);
    }

    static String toHtml(String markdown) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (String line : markdown.split("\n")) {
            String text = TextUtils.htmlEncode(line.trim());
            int level = 0;
            while (level < text.length() && level < 6 && text.charAt(level) == '#') {
                level++;
            }
            if (level > 0) {
                html.append("<h").append(level).append('>').append(inline(text.substring(level).trim()))
                        .append("</h").append(level).append('>');
            } else if (text.startsWith("- ") || text.startsWith("* ")) {
                html.append("<li>").append(inline(text.substring(2))).append("</li>");
            } else if (!text.isEmpty()) {
                html.append("<p>").append(inline(text)).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String inline(String text) {
        return text.replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("\\*(.+?)\\*", "<i>$1</i>");
    }

    public interface PageLoadListener {
        void onPageLoaded();
    }
}
