/*
 * Resolves tab bar colors and pixel dimensions from the theme once, in the constructor, and
 * exposes them through getters; none of the values change afterwards. Each value comes from the
 * pspdf__TabBar styleable, with a color or dimension resource as the fallback when the style
 * doesn't define it.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

public final class TabBarStyle {

  @ColorInt private final int backgroundColor;
  @ColorInt private final int tabColor;
  @ColorInt private final int tabIndicatorColor;
  @ColorInt private final int tabTextColor;
  @ColorInt private final int tabTextColorSelected;
  @ColorInt private final int tabIconColorSelected;

  /**
   * Sizes in whole pixels, already converted from their dimension values.
   */
  private final int tabBarHeight;
  private final int tabBarMinimumWidth;
  private final int tabBarMaximumWidth;
  private final int tabBarTextSize;

  /**
   * Kept as a field but read only during construction.
   */
  private final Context context;

  private static final int[] TAB_BAR_ATTRS = R.styleable.pspdf__TabBar;
  private static final int TAB_BAR_STYLE_ATTR = R.attr.pspdf__tabBarStyle;
  /**
   * obtainStyledAttributes uses this default style only when the theme doesn't resolve the style
   * attribute above.
   */
  private static final int TAB_BAR_DEF_STYLE_RES = R.style.PSPDFKit_TabBar;

  public TabBarStyle(@NonNull Context context) {
    super();

    this.context = context;

    // No attribute set is passed, so only theme and style values take part.
    TypedArray a =
        this.context.getTheme().obtainStyledAttributes(null, TAB_BAR_ATTRS, TAB_BAR_STYLE_ATTR,
            TAB_BAR_DEF_STYLE_RES);

    backgroundColor = a.getColor(R.styleable.pspdf__TabBar_pspdf__backgroundColor,
        ContextCompat.getColor(this.context, R.color.pspdf__color));
    // Defaults to 0, a fully transparent color int, rather than to a color resource.
    tabColor = a.getColor(R.styleable.pspdf__TabBar_pspdf__tabColor, 0);
    tabIndicatorColor = a.getColor(R.styleable.pspdf__TabBar_pspdf__tabIndicatorColor,
        this.context.getColor(R.color.pspdf__color_white));
    tabTextColor = a.getColor(R.styleable.pspdf__TabBar_pspdf__tabTextColor,
        this.context.getColor(R.color.pspdf__color_gray_light));
    tabTextColorSelected = a.getColor(R.styleable.pspdf__TabBar_pspdf__tabTextColorSelected,
        this.context.getColor(R.color.pspdf__color_white));
    a.getColor(R.styleable.pspdf__TabBar_pspdf__tabIconColor,
        this.context.getColor(R.color.pspdf__color_gray_light));
    tabIconColorSelected = a.getColor(R.styleable.pspdf__TabBar_pspdf__tabIconColorSelected,
        this.context.getColor(R.color.pspdf__color_white));
    // getDimensionPixelSize converts the dimension to whole pixels, rounding and keeping any
    // nonzero size at least one pixel.
    tabBarHeight = a.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarHeight,
        this.context.getResources().getDimensionPixelSize(R.dimen.pspdf__tab_bar_height));
    tabBarMinimumWidth =
        a.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarMinimumWidth,
            this.context.getResources()
                .getDimensionPixelSize(R.dimen.pspdf__tab_bar_minimum_width));
    tabBarMaximumWidth =
        a.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarMaximumWidth,
            this.context.getResources()
                .getDimensionPixelSize(R.dimen.pspdf__tab_bar_maximum_width));
    tabBarTextSize = a.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarTextSize,
        this.context.getResources().getDimensionPixelSize(R.dimen.pspdf__tab_bar_text_size));
    // Recycling returns the TypedArray to the pool, so every read has to happen before this call.
    a.recycle();
  }

  @ColorInt public final int getBackgroundColor() {
    return this.backgroundColor;
  }

  public final int getTabBarHeight() {
    return this.tabBarHeight;
  }

  public final int getTabBarMaximumWidth() {
    return this.tabBarMaximumWidth;
  }

  public final int getTabBarMinimumWidth() {
    return this.tabBarMinimumWidth;
  }

  public final int getTabBarTextSize() {
    return this.tabBarTextSize;
  }

  @ColorInt public final int getTabColor() {
    return this.tabColor;
  }

  @ColorInt public final int getTabIconColorSelected() {
    return this.tabIconColorSelected;
  }

  @ColorInt public final int getTabIndicatorColor() {
    return this.tabIndicatorColor;
  }

  @ColorInt public final int getTabTextColor() {
    return this.tabTextColor;
  }

  @ColorInt public final int getTabTextColorSelected() {
    return this.tabTextColorSelected;
  }
}
