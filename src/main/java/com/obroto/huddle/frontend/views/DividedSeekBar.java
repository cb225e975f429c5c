/*
 * Draws three short vertical divider lines behind a standard seek bar: one at the left margin, one
 * at the centre and one at the right margin. Both constructors run initPaint, so the paint and the
 * resource dimensions are ready before the first onDraw.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;

public class DividedSeekBar extends SeekBar {

    private Paint paint;
    private int dividerHeight;
    private int margin;

    public DividedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public DividedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Sets up a rounded 4px stroke and reads the divider height and side margin once in pixels, so
     * onDraw does no resource lookups.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.task_status_not_started));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        dividerHeight = getResources().getDimensionPixelSize(R.dimen.seek_bar_divider_height);
        margin = getResources().getDimensionPixelSize(R.dimen.seek_bar_margins);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        final int width = getWidth();
        // Half of the top/bottom padding difference shifts the dividers off centre, e.g. height
        // 100, dividerHeight 20, paddingTop 10, paddingBottom 4 gives padding 6, top 43 and bottom
        // 63.
        final int padding = getPaddingTop() - getPaddingBottom();
        final int divideringTop = getHeight() / 2 - dividerHeight / 2 + (padding / 2);
        final int divideringBottom = getHeight() / 2 + dividerHeight / 2 + (padding / 2);

        // Left margin divider
        canvas.drawLine(margin, divideringTop, margin, divideringBottom, paint);

        // Middle divider
        canvas.drawLine(width / 2, divideringTop, width / 2, divideringBottom, paint);

        // Right margin divider
        canvas.drawLine(width - margin, divideringTop, width - margin, divideringBottom, paint);

        // Called after the dividers so the track and thumb are painted over them.
        super.onDraw(canvas);
    }
}
