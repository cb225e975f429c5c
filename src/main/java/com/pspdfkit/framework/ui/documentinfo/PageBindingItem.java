/*
 * Document info item for page binding. Its displayed value is a localized label computed from the
 * current binding on every getValue call, so setPageBinding changes the text without rebuilding
 * the item. An UNKNOWN binding makes the item count as empty.
 */
package com.pspdfkit.framework.ui.documentinfo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.framework.utilities.LocalizationUtils;
import com.pspdfkit.StringResources;
import com.pspdfkit.document.PageBinding;

public final class PageBindingItem extends DocumentInfoItem {
  /**
   * Kept so getValue can look up localized strings each time it is called.
   */
  private final Context context;
  private PageBinding pageBinding;

  public PageBindingItem(@NonNull Context context, @NonNull PageBinding currentPageBinding) {
    // The binding's toString is passed as the base value, but getValue is overridden below and
    // builds its text from pageBinding instead.
    super(ItemType.PAGE_BINDING,
        LocalizationUtils.getString(context, StringResources.pspdf__page_binding),
        currentPageBinding.toString(),
        true);

    this.context = context;
    pageBinding = currentPageBinding;
  }

  /**
   * Setter for page binding.
   *
   * @param pageBinding new pageBinding.
   */
  public final void setPageBinding(@NonNull PageBinding pageBinding) {
    this.pageBinding = pageBinding;
  }

  /**
   * Returns the matching text based on the current binding.
   *
   * @return display text.
   */
  @Override
  @SuppressWarnings("UnsafeCast")
  public String getValue() {
    String text;
    PageBinding binding = pageBinding;
    // Any binding other than LEFT_EDGE or RIGHT_EDGE, UNKNOWN included, falls through to the
    // unknown label.
    if (binding == PageBinding.LEFT_EDGE) {
      text = LocalizationUtils.getString(context, StringResources.pspdf__page_binding_left_edge);
    } else if (binding == PageBinding.RIGHT_EDGE) {
      text = LocalizationUtils.getString(context, StringResources.pspdf__page_binding_right_edge);
    } else {
      text = LocalizationUtils.getString(context, StringResources.pspdf__page_binding_unknown);
    }

    return text;
  }

  /**
   * Returns true if the binding is unknown.
   */
  @Override
  public boolean isEmpty() {
    return pageBinding == PageBinding.UNKNOWN;
  }

  public final PageBinding getPageBinding() {
    return pageBinding;
  }
}
