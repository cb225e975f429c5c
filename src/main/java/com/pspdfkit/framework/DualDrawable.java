/*
 * Draws up to two resource drawables as one, a primary image with a secondary badge painted over
 * its bottom-right corner. The constructor loads and mutates each requested layer, and every other
 * method forwards to whichever layers exist. A layer that was not requested or failed to load
 * stays null and is skipped everywhere. Bounds, intrinsic size and per-layer alpha are worked out
 * here, while tint and color filter pass to both layers unchanged.
 */
package com.pspdfkit.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class DualDrawable extends Drawable {
    private Drawable primaryDrawable;
    private Drawable secondaryDrawable;

    /**
     * Alpha on the whole drawable is ignored; setPrimaryAlpha and setSecondaryAlpha change each
     * layer instead.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    public DualDrawable(Context context, boolean hasPrimary, boolean hasSecondary, int primaryResId, int secondaryResId) {
        if (hasPrimary) {
            Drawable drawable = AppCompatResources.getDrawable(context, primaryResId);
            if (drawable != null) {
                // mutate gives this instance its own state, so alpha and tint changes made here do
                // not reach other drawables loaded from the same resource.
                this.primaryDrawable = drawable.mutate();
            }
        }
        if (hasSecondary) {
            Drawable secondary = AppCompatResources.getDrawable(context, secondaryResId);
            if (secondary != null) {
                this.secondaryDrawable = secondary.mutate();
            }
        }
    }

    /**
     * true gives full opacity 255 and false half opacity 128; with no secondary layer the call
     * does nothing and does not invalidate.
     */
    public void setSecondaryAlpha(boolean opaque) {
        Drawable drawable = this.secondaryDrawable;
        if (drawable != null) {
            drawable.setAlpha(opaque ? 255 : 128);
            invalidateSelf();
        }
    }

    public void setPrimaryAlpha(boolean opaque) {
        Drawable drawable = this.primaryDrawable;
        if (drawable != null) {
            drawable.setAlpha(opaque ? 255 : 128);
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The primary is painted first, so the secondary ends up on top of it.
        Drawable drawable = this.primaryDrawable;
        if (drawable != null) {
            drawable.draw(canvas);
        }
        if (this.secondaryDrawable != null) {
            this.secondaryDrawable.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // With both layers the size grows by a quarter of the secondary's size. Example: 24 and 16
        // give 24 + 4 = 28. With only the secondary its size is used, and with neither the
        // Drawable default applies.
        if (this.primaryDrawable != null) {
            int intrinsicHeight = this.primaryDrawable.getIntrinsicHeight();
            Drawable drawable = this.secondaryDrawable;
            return intrinsicHeight + (drawable != null ? drawable.getIntrinsicHeight() / 4 : 0);
        }
        Drawable secondary = this.secondaryDrawable;
        if (secondary != null) {
            return secondary.getIntrinsicHeight();
        }
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        // Same rule as the height: the primary width plus a quarter of the secondary's, or the
        // secondary alone, or the default.
        if (this.primaryDrawable != null) {
            int intrinsicWidth = this.primaryDrawable.getIntrinsicWidth();
            Drawable drawable = this.secondaryDrawable;
            return intrinsicWidth + (drawable != null ? drawable.getIntrinsicWidth() / 4 : 0);
        }
        Drawable secondary = this.secondaryDrawable;
        if (secondary != null) {
            return secondary.getIntrinsicWidth();
        }
        return super.getIntrinsicWidth();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        Drawable drawable = this.primaryDrawable;
        // With a single layer, that layer fills the whole bounds.
        if (drawable == null || this.secondaryDrawable == null) {
            Drawable primary = this.primaryDrawable;
            if (primary != null) {
                primary.setBounds(left, top, right, bottom);
                return;
            }
            Drawable secondary = this.secondaryDrawable;
            if (secondary != null) {
                secondary.setBounds(left, top, right, bottom);
                return;
            }
            return;
        }
        // The primary keeps its intrinsic size at the top-left and ignores right and bottom.
        // Example: bounds 0,0,28,28 with a 24 primary and a 16 secondary place the primary at
        // 0..24 and the badge at 20..28 on both axes.
        drawable.setBounds(left, top, drawable.getIntrinsicWidth() + left, this.primaryDrawable.getIntrinsicHeight() + top);
        // The secondary drawable sits as a half-size badge in the bottom right corner.
        Drawable badge = this.secondaryDrawable;
        badge.setBounds(right - (badge.getIntrinsicWidth() / 2), bottom - (this.secondaryDrawable.getIntrinsicHeight() / 2), right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes to each layer that exists rather than to this wrapper.
        Drawable drawable = this.primaryDrawable;
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
        Drawable secondary = this.secondaryDrawable;
        if (secondary != null) {
            secondary.setColorFilter(colorFilter);
        }
    }

    /**
     * Tint calls need API 21 and go unchanged to each existing layer.
     */
    @Override
    @TargetApi(21)
    public void setTint(int tintColor) {
        Drawable drawable = this.primaryDrawable;
        if (drawable != null) {
            drawable.setTint(tintColor);
        }
        Drawable secondary = this.secondaryDrawable;
        if (secondary != null) {
            secondary.setTint(tintColor);
        }
    }

    @Override
    @TargetApi(21)
    public void setTintList(ColorStateList colorStateList) {
        Drawable drawable = this.primaryDrawable;
        if (drawable != null) {
            drawable.setTintList(colorStateList);
        }
        Drawable secondary = this.secondaryDrawable;
        if (secondary != null) {
            secondary.setTintList(colorStateList);
        }
    }

    @Override
    @TargetApi(21)
    public void setTintMode(PorterDuff.Mode mode) {
        Drawable drawable = this.primaryDrawable;
        if (drawable != null) {
            drawable.setTintMode(mode);
        }
        Drawable secondary = this.secondaryDrawable;
        if (secondary != null) {
            secondary.setTintMode(mode);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, reported whatever the layers contain.
        return -3;
    }
}
