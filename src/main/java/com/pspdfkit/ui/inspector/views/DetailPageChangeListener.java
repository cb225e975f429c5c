package com.pspdfkit.ui.inspector.views;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrolls the parent detail view when the custom color page is selected.
 */
class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{

    /**
     * Parent view.
     */
    @NonNull
    final CustomColorPickerInspectorDetailView detailView;

    DetailPageChangeListener(@NonNull CustomColorPickerInspectorDetailView detailView)
    {
        this.detailView = detailView;
    }

    @Override
    public void onPageSelected(int position)
    {
        if (position == 1) {
            // When the custom picker page (index 1) is selected, scroll down to the bottom edge of
            // the content container.
            detailView.setScrollY(detailView.contentContainer.getBottom());
        }
    }
}
