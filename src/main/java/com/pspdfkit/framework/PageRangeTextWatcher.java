/*
 * Re-parses the dialog text on every change into sorted, zero-based page ranges stored on
 * owner.rangeSelection. The done button is tinted as enabled only when at least one range parsed,
 * and a preview starts either way.
 */
package com.pspdfkit.framework;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.framework.views.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * TextWatcher for the page range. It is responsible for checking if the input is correct.
 */
class PageRangeTextWatcher extends SimpleTextWatcher {

  final PageRangeDialog owner;

  PageRangeTextWatcher(PageRangeDialog dialogFragment) {
    owner = dialogFragment;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    final PageRangeDialog.RangeSelection rangeSelection = owner.rangeSelection;
    final String text = s.toString();
    final int pageCount = owner.pageCount;
    final ArrayList<Range> ranges = new ArrayList<>();

    final String[] splitted = text.replaceAll("\\s", "").split(",");
    for (String splittedItem : splitted) {
      // Items that split into more than two pieces, such as "1-2-3", match neither branch and are
      // skipped. "3-" loses its trailing empty piece and counts as page 3.
      String[] subSplitted = splittedItem.split("-");
      if (subSplitted.length == 2) {
        int start1 = 0;
        try {
          start1 = Integer.parseInt(subSplitted[0]);
        } catch (NumberFormatException ignored) {
        }

        int end = 0;
        try {
          end = Integer.parseInt(subSplitted[1]);
        } catch (NumberFormatException ignored) {
        }

        if (start1 > 0 && start1 <= end && end <= pageCount) {
          // One-based inclusive input becomes a start index and a length: "2-4" gives Range(1, 3).
          ranges.add(new Range(start1 - 1, end - start1 + 1));
        } else {
          // Any invalid item, including unparsable text that left a 0, empties the whole
          // selection.
          ranges.clear();
          break;
        }

      } else if (subSplitted.length == 1) {
        int start1 = 0;
        try {
          start1 = Integer.parseInt(subSplitted[0]);
        } catch (NumberFormatException ignored) {
        }

        if (start1 > 0 && start1 <= pageCount) {
          ranges.add(new Range(start1 - 1, 1));
        } else {
          ranges.clear();
          break;
        }
      }
    }
    Collections.sort(ranges);
    rangeSelection.ranges = ranges;

    // Set Done button state based on whether the range is valid.

    ViewUtils.applyColor(owner.doneButton,
        !owner.rangeSelection.ranges.isEmpty() ? owner.enabledColor : owner.disabledColor);

    owner.startPreview();
  }
}
