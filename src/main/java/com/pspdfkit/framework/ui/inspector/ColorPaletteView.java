/*
 * Shows round color tiles in a grid of nine columns and can mark the tile of the selected color
 * with a check-mark layer. setAvailableColors rebuilds one ImageView child per color and tags each
 * child with its color. updateIndicators reads those tags to place or clear the mark. onMeasure
 * and onLayout size and place the children row by row, and the listener for picks is held through
 * setOnColorPickedListener.
 */
package com.pspdfkit.framework.ui.inspector;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pspdfkit.DimenResources;
import com.pspdfkit.DrawableResources;
import com.pspdfkit.framework.ColorCircleDrawable;
import com.pspdfkit.framework.utilities.DimensionUtils;

import java.util.List;

public final class ColorPaletteView extends FrameLayout {

    /**
     * Inset in pixels, applied on each side of a cell and subtracted on both sides of the total
     * width when cells are sized.
     */
    private final int cellPadding;
    private final Drawable selectedIconDrawable;
    private final Drawable selectedBackgroundDrawable;
    /**
     * A single layered drawable, the selection background with the white check icon on top, reused
     * for every selected tile.
     */
    private final LayerDrawable indicatorDrawable;

    /**
     * Recomputed in each onMeasure pass; onLayout uses the value from the most recent measure.
     */
    private int cellSize;
    private int rowCount;
    private int selectedColor = Color.BLACK;
    private boolean showSelectionIndicator;
    private List<Integer> availableColors = kotlin.collections.CollectionsKt.emptyList();
    private OnColorPickedListener onColorPickedListener;

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        cellPadding = getResources().getDimensionPixelSize(DimenResources.pspdf__color_picker_color_padding);

        selectedIconDrawable = DimensionUtils.getTintedDrawable(context, DrawableResources.pspdf__ic_color_selected, Color.WHITE);
        selectedBackgroundDrawable = DimensionUtils.getDrawable(context, DrawableResources.pspdf__ic_color_selected_bg);
        indicatorDrawable = new LayerDrawable(new Drawable[] {selectedBackgroundDrawable, selectedIconDrawable});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        // Example: a width of 1000 px and a padding of 10 px give cellSize (1000 - 20) / 9 = 108.
        // With 20 children, rowCount is ceil(20 / 9) = 3, so the measured height is 324 px; with
        // no children the height is 0.
        cellSize = (width - cellPadding * 2) / 9;
        rowCount = (int)Math.ceil((double)getChildCount() / 9);

        // Each tile is forced to exactly the cell size minus padding on both sides, which is 108 -
        // 20 = 88 px in the example.
        final int childMeasureSpec = MeasureSpec.makeMeasureSpec(cellSize - cellPadding * 2, MeasureSpec.EXACTLY);
        measureChildren(childMeasureSpec, childMeasureSpec);

        setMeasuredDimension(width, cellSize * rowCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int size = cellSize;
        // The width left over from the integer division is split evenly on both sides, so the
        // example grid starts (1000 - 972) / 2 = 14 px from the left.
        final int margin = (getMeasuredWidth() - size * 9) / 2;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            final int row = i / 9;
            final int column = i % 9;
            // Example: child 10 lands in row 1, column 1, with left = 14 + 108 + 10 = 132 and top
            // = 108 + 10 = 118.
            final int cellLeft = margin + column * size + cellPadding;
            final int cellTop = row * size + cellPadding;
            child.layout(cellLeft, cellTop, cellLeft + child.getMeasuredWidth(), cellTop + child.getMeasuredHeight());
        }
    }

    // region Public Interface

    public boolean selectColor(int color) {
        // Returns false only when the color is unchanged and the indicator is shown. With the
        // indicator hidden, picking the same color again still returns true and reruns
        // updateIndicators.
        if (selectedColor == color && showSelectionIndicator) {
            return false; // Same color, already selected.
        }
        selectedColor = color;
        updateIndicators();
        return true;
    }

    /** The color-picker presets to show as colors to choose from. */
    public List<Integer> getAvailableColors() {
        return availableColors;
    }

    /** The color-picker presets to show as colors to choose from. */
    public void setAvailableColors(List<Integer> availableColors) {
        // Every old child is removed and new tiles start with no image, so the indicator is
        // reapplied at the end.
        this.availableColors = availableColors;

        removeAllViews();
        for (int color : availableColors) {
            Context context = getContext();
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER);
            ColorCircleDrawable circleDrawable = new ColorCircleDrawable(getContext(), color, 4);
            ViewCompat.setBackground(view, circleDrawable);

            // The ripple draws the circle as its content with a white highlight of alpha 66, and
            // it replaces the plain circle background set just above.
            Drawable ripple = new RippleDrawable(ColorStateList.valueOf(Color.argb(66, 0xFF, 0xFF, 0xFF)), circleDrawable, null);

            view.setBackground(ripple);
            view.setOnClickListener(new ColorPaletteClickListener(this, color));
            view.setClickable(true);
            // updateIndicators compares this Integer tag against the selected color.
            view.setTag(color);
            addView(view);
        }

        updateIndicators();
    }

    /**
     * Specify whether this view should show a check-mark for the currently selected color.
     */
    public boolean getShowSelectionIndicator() {
        return showSelectionIndicator;
    }

    /**
     * Specify whether this view should show a check-mark for the currently selected color.
     */
    public void setShowSelectionIndicator(boolean showSelectionIndicator) {
        this.showSelectionIndicator = showSelectionIndicator;
        updateIndicators();
    }

    /** Listener to get notified when the user picks a color in this view. */
    public OnColorPickedListener getOnColorPickedListener() {
        return onColorPickedListener;
    }

    /** Register for notifications about a color being selected in this view. */
    public void setOnColorPickedListener(OnColorPickedListener onColorPickedListener) {
        this.onColorPickedListener = onColorPickedListener;
    }

    // endregion

    private void updateIndicators() {
        // With the indicator on, each tile whose tag equals the selected color gets the shared
        // indicator, so duplicate colors in the list all show the mark. Every other ImageView is
        // cleared, and with the indicator off all of them are cleared.
        if (this.showSelectionIndicator) {
            final int childCount = getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View childView = getChildAt(childIndex);
                if (!(childView instanceof ImageView)) {
                    continue;
                }

                ImageView childImageView = (ImageView)childView;
                boolean isColorTile = childView.getTag() instanceof Integer;
                if (isColorTile) {
                    int color = (Integer)childView.getTag();
                    if (color == this.selectedColor) {
                        childImageView.setImageDrawable(this.indicatorDrawable);
                        continue;
                    }
                }
                childImageView.setImageDrawable(null);
            }
        } else {
            final int childCount = getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View childView = getChildAt(childIndex);
                if (childView instanceof ImageView) {
                    ImageView childImageView = (ImageView)childView;
                    childImageView.setImageDrawable(null);
                }
            }
        }
    }


    /** Simple callback interface to get notified when a color is picked on the presets/palette view. */
    public interface OnColorPickedListener {
        void onColorPicked(ColorPaletteView colorView, int color);
    }
}
