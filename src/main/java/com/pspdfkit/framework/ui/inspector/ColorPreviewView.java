/*
 * Shows the current color next to the previous one and writes the current color's hex, HSL and RGB
 * values into three labels, in a text color chosen for contrast. setCurrentColor animates the
 * change, stores the color and refreshes all three labels. Tapping the previous-color view makes
 * it current through that same method and then informs the OnPreviousColorSelectedListener. The
 * static getCurrentColorView accessor exposes the private current-color view to other code in the
 * package.
 */
package com.pspdfkit.framework.ui.inspector;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.pspdfkit.IdResources;
import com.pspdfkit.LayoutResources;
import com.pspdfkit.StringResources;
import com.pspdfkit.framework.ColorCircleDrawable;
import com.pspdfkit.framework.utilities.ColorFormatUtils;
import com.pspdfkit.framework.utilities.LocalizationUtils;

/**
 * Internal view showing the current and the previous color together with
 * the hex, HSL and RGB values of the current color.
 */
public final class ColorPreviewView extends LinearLayout {

    private final View currentColorView;
    private final View previousColorView;
    private final TextView rgbText;
    private final TextView hslText;
    private final TextView hexText;

    private Palette.Swatch swatch;
    private int previousColor;
    private int currentColor;
    private OnPreviousColorSelectedListener onPreviousColorSelected;

    private ValueAnimator colorAnimator;

    public ColorPreviewView(Context context) {
        this(context, null);
    }

    public ColorPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        previousColor = Color.BLACK;
        currentColor = Color.BLACK;
        // The constructor only seeds black state; the labels keep their inflated layout text until
        // setCurrentColor first runs.
        swatch = new Palette.Swatch(Color.BLACK, 1);

        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(LayoutResources.pspdf__color_preview_view, this);

        setBackground(new ColorCircleDrawable(context, 0, 0));
        setOrientation(LinearLayout.HORIZONTAL);

        this.hexText = findViewById(IdResources.pspdf__hex_title);
        this.hslText = findViewById(IdResources.pspdf__hsl_title);
        this.rgbText = findViewById(IdResources.pspdf__rgb_title);
        this.currentColorView = findViewById(IdResources.pspdf__current_color_view);
        this.previousColorView = findViewById(IdResources.pspdf__previous_color_view);

        previousColorView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Going through setCurrentColor makes this tap animate and refresh the labels like
                // any other change; previousColor itself stays as it was.
                setCurrentColor(getPreviousColor());
                OnPreviousColorSelectedListener listener = getOnPreviousColorSelected();
                if (listener != null) {
                    listener.onColorSelected(getPreviousColor());
                }
            }
        });
    }

    public static final View getCurrentColorView(ColorPreviewView view) {
        return view.currentColorView;
    }

    public int getPreviousColor() {
        return previousColor;
    }

    public void setPreviousColor(int previousColor) {
        this.previousColor = previousColor;
        // The previous color is applied at once, without animation.
        previousColorView.setBackgroundColor(previousColor);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        // Trigger animation for the current-color paint.
        if (this.currentColor != currentColor) {
            // Finish a still running color animation before starting the new one.
            if (colorAnimator != null) {
                // end() jumps the running animator to its final value before it is replaced, so
                // only the new animator keeps updating the view.
                colorAnimator.end();
            }

            // Animate from the old to the new color.
            int fromColor = this.currentColor;
            int toColor = currentColor;
            // Setting the same color skips the animation but still rewrites the labels below.
            // Otherwise, over 160 ms, the ArgbEvaluator blends each ARGB channel from the old
            // color to the new one.
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
            colorAnimator.setDuration(160);
            colorAnimator.addUpdateListener(new ColorAnimatorUpdateListener(this));
            colorAnimator.start();
        }

        // Commit current color
        this.currentColor = currentColor;

        // Initialize swatch variables (for text color).
        swatch = new Palette.Swatch(currentColor, 1);
        // The swatch's title text color is used only when its body text color is fully opaque;
        // otherwise the text is black.
        int titleColor = Color.alpha(swatch.getBodyTextColor()) == 255 ? swatch.getTitleTextColor() : Color.BLACK;


        // Show current color hex
        String hex = ColorFormatUtils.toHexString(this.currentColor, true, false);
        hexText.setText(hex);
        hexText.setTextColor(titleColor);

        // Show current color HSL
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(this.currentColor, hsl);
        // Hue is printed in whole degrees, and saturation and lightness as truncated percentages.
        // For example, pure red 0xFFFF0000 gives HSL 0 100 50 and RGB 255 0 0.
        hslText.setText(String.format("%s %d %d %d", LocalizationUtils.getString(getContext(), StringResources.pspdf__color_picker_hsl), (int)hsl[0], (int)(hsl[1] * 100), (int)(hsl[2] * 100)));
        hslText.setTextColor(titleColor);

        // Show current color RGB
        rgbText.setText(String.format("%s %d %d %d", LocalizationUtils.getString(getContext(), StringResources.pspdf__color_picker_rgb), Color.red(this.currentColor), Color.green(this.currentColor), Color.blue(this.currentColor)));
        rgbText.setTextColor(titleColor);
    }

    public OnPreviousColorSelectedListener getOnPreviousColorSelected() {
        return onPreviousColorSelected;
    }

    public void setOnPreviousColorSelected(OnPreviousColorSelectedListener onPreviousColorSelected) {
        this.onPreviousColorSelected = onPreviousColorSelected;
    }

    public interface OnPreviousColorSelectedListener {
        void onColorSelected(int color);
    }
}
