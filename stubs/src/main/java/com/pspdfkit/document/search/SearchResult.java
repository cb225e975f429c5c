// Stand-in for the PDF SDK's SearchResult (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.search;

import com.pspdfkit.datastructures.Range;

public class SearchResult {
    public int pageIndex;
    public SearchResult.TextSnippet snippet;

    public static class TextSnippet {
        public Range rangeInSnippet;
        public CharSequence text;
    }
}
