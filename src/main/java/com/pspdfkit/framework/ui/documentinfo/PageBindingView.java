/*
 * Shows one page binding edge as a labeled icon and recolors itself by selection state. Text and
 * icon take the selected color when selected, and separate unselected colors otherwise.
 * updateAppearance reapplies label, icon and colors after setColors, setPageBinding or
 * setSelected. The document info adapter places two of these, one per edge, and toggles their
 * selection.
 */
package com.pspdfkit.framework.ui.documentinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pspdfkit.DrawableResources;
import com.pspdfkit.IdResources;
import com.pspdfkit.LayoutResources;
import com.pspdfkit.StringResources;
import com.pspdfkit.framework.utilities.DrawableUtils;
import com.pspdfkit.framework.utilities.LocalizationUtils;
import com.pspdfkit.document.PageBinding;

/**
 * Presents page-binding in the document info menu.
 */
public final class PageBindingView extends LinearLayout {
  private final TextView titleView;
  private final ImageView iconView;
  private PageBinding pageBinding;
  private int unselectedTextColor;
  private int unselectedIconColor;
  private int selectedColor;

  public PageBindingView(@NonNull Context context) {
    this(context, null, 0);
  }

  public PageBindingView(@NonNull Context context,
      AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PageBindingView(@NonNull Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // These default colors are used until setColors is called; the binding starts at LEFT_EDGE.
    unselectedTextColor = -16777216;
    unselectedIconColor = -16777216;
    selectedColor = -16776961;
    pageBinding = PageBinding.LEFT_EDGE;
    LayoutInflater.from(context).inflate(LayoutResources.pspdf__page_binding_view, this, true);
    // titleView and iconView are looked up right after inflation because updateAppearance
    // dereferences both.
    View view = findViewById(IdResources.pspdf__document_info_binding_icon);
    iconView = (ImageView) view;
    view = findViewById(IdResources.pspdf__document_info_binding_title);
    titleView = (TextView) view;
  }

  public final void setColors(int textUnselectedColor, int iconUnselectedColor,
      int selectedColor) {
    unselectedTextColor = textUnselectedColor;
    unselectedIconColor = iconUnselectedColor;
    this.selectedColor = selectedColor;
    // Redraws at once, so new colors show even when selection and binding are unchanged.
    updateAppearance();
  }

  /**
   * Getter for page binding.
   *
   * @return pageBinding
   */
  public final PageBinding getPageBinding() { return pageBinding; }

  /**
   * Setter for page binding.
   *
   * @param value new pageBinding.
   */
  public final void setPageBinding(@NonNull PageBinding value) {
    pageBinding = value;
    updateAppearance();
  }

  /**
   * Updates the appearance of the view based on binding.
   */
  private void updateAppearance() {
    int drawableColor = isSelected() ? selectedColor : unselectedIconColor;
    int textColor = isSelected() ? selectedColor : unselectedTextColor;

    // Colorize the text based on selection state.
    titleView.setTextColor(textColor);

    // Set the current icon and title based on binding.
    if (pageBinding == PageBinding.LEFT_EDGE) {
      titleView.setText(LocalizationUtils.getString(getContext(), StringResources.pspdf__page_binding_left));
      iconView.setImageDrawable(DrawableUtils.getTintedDrawable(getContext(),
          DrawableResources.pspdf__document_binding_left, drawableColor));
    } else {
      // Every binding other than LEFT_EDGE, UNKNOWN included, shows the right edge label and icon.
      titleView.setText(LocalizationUtils.getString(getContext(), StringResources.pspdf__page_binding_right));
      iconView.setImageDrawable(DrawableUtils.getTintedDrawable(getContext(),
          DrawableResources.pspdf__document_binding_right, drawableColor));
    }
  }

  @Override
  public void setSelected(boolean isSelected) {
    // The superclass call comes first, so isSelected() inside updateAppearance already returns the
    // new state.
    super.setSelected(isSelected);
    updateAppearance();
  }
}
