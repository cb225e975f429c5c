// Stand-in for the PDF SDK's PageRangeDialog (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.widget.Button;
import com.pspdfkit.datastructures.Range;
import java.util.List;

public class PageRangeDialog {
    public int disabledColor;
    public Button doneButton;
    public int enabledColor;
    public int pageCount;
    public PageRangeDialog.RangeSelection rangeSelection;

    public void startPreview() {}

    public static class RangeSelection {
        public List<Range> ranges;
    }
}
