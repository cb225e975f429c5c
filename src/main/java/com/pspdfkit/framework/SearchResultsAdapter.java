/*
 * Supplies list rows for search hits, each showing a page label and a text snippet whose matched
 * range is highlighted with colours from a SearchStyle. Callers fill the public items list
 * directly, and every count, item and view request reads from it, so the caller must call
 * notifyDataSetChanged after changing it. Rows are inflated from the given layout on first use,
 * tinted, and given a ViewHolder stored in the view's tag for reuse.
 */
package com.pspdfkit.framework;

import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pspdfkit.R;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.framework.utilities.LocalizationUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends BaseAdapter {
    /**
     * Both highlight spans are built once from the style in the constructor, so later colour
     * changes on the SearchStyle do not reach them.
     */
    public final BackgroundColorSpan backgroundSpan;
    public final ForegroundColorSpan foregroundSpan;
    private final LayoutInflater inflater;
    private final int layoutResId;
    private final View parentView;
    private SearchStyle style;
    public final List<SearchResult> items = new ArrayList();

    /**
     * The adapter keeps a reference to this object and reads colours from it only while inflating
     * rows, so later setter calls affect newly inflated rows only.
     */
    public static class SearchStyle {
        private int itemBackgroundColor;
        private int pageTextColor;
        private int snippetTextColor;
        private int highlightBackgroundColor;
        private int highlightTextColor;

        public void setHighlightBackgroundColor(int color) {
            this.highlightBackgroundColor = color;
        }

        public void setHighlightTextColor(int color) {
            this.highlightTextColor = color;
        }

        public void setItemBackgroundColor(int color) {
            this.itemBackgroundColor = color;
        }

        public void setSnippetTextColor(int color) {
            this.snippetTextColor = color;
        }

        public void setPageTextColor(int color) {
            this.pageTextColor = color;
        }
    }

    static class ViewHolder {
        public final TextView pageView;
        public final TextView snippetView;

        /**
         * Either view may be missing from the layout; a null one is skipped here and again in
         * getView. Text colours are set only once, when the row is first inflated.
         */
        ViewHolder(TextView pageView, TextView snippetView, SearchStyle searchStyle) {
            this.snippetView = snippetView;
            this.pageView = pageView;
            TextView snippetTextView = this.snippetView;
            if (snippetTextView != null) {
                snippetTextView.setTextColor(searchStyle.snippetTextColor);
            }
            TextView pageTextView = this.pageView;
            if (pageTextView != null) {
                pageTextView.setTextColor(searchStyle.pageTextColor);
            }
        }
    }

    public SearchResultsAdapter(View view, SearchStyle searchStyle, int layoutResId) {
        this.parentView = view;
        this.inflater = (LayoutInflater) this.parentView.getContext().getSystemService("layout_inflater");
        this.backgroundSpan = new BackgroundColorSpan(searchStyle.highlightBackgroundColor);
        this.foregroundSpan = new ForegroundColorSpan(searchStyle.highlightTextColor);
        this.style = searchStyle;
        this.layoutResId = layoutResId;
    }

    @Override
    // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override
    // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    // android.widget.Adapter
    public long getItemId(int position) {
        return this.items.get(position).hashCode();
    }

    @Override
    // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so a new row is inflated without attaching
        // it to the parent and its holder is cached in the tag. Otherwise the tag holds the holder
        // from that earlier inflation.
        if (view == null) {
            view = this.inflater.inflate(this.layoutResId, viewGroup, false);
            view.setBackgroundColor(this.style.itemBackgroundColor);
            viewHolder = new ViewHolder((TextView) view.findViewById(R.id.pspdf__search_item_page), (TextView) view.findViewById(R.id.pspdf__search_item_snippet), this.style);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SearchResult searchResult = this.items.get(position);
        if (viewHolder.pageView != null) {
            // pageIndex is zero-based, so index 0 is shown as page 1.
            viewHolder.pageView.setText(LocalizationUtils.getString(this.parentView.getContext(), R.string.pspdf__page_with_number, viewHolder.pageView, new Object[]{Integer.valueOf(searchResult.pageIndex + 1)}));
        }
        if (viewHolder.snippetView != null) {
            SearchResult.TextSnippet snippet = searchResult.snippet;
            if (snippet != null) {
                SpannableString spannableString = new SpannableString(snippet.text);
                int startPosition = snippet.rangeInSnippet.getStartPosition();
                int endPosition = snippet.rangeInSnippet.getEndPosition();
                // Both spans cover the same range, with start inclusive and end exclusive; for
                // example, start 4 and end 9 highlights characters 4 through 8 of the snippet.
                spannableString.setSpan(this.backgroundSpan, startPosition, endPosition, 18);
                spannableString.setSpan(this.foregroundSpan, startPosition, endPosition, 33);
                viewHolder.snippetView.setText(spannableString);
            } else {
                // The text is cleared because a recycled row could otherwise still show an earlier
                // result's snippet.
                viewHolder.snippetView.setText("");
            }
        }
        return view;
    }
}
