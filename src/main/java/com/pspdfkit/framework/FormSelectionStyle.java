/*
 * Resolves six form-selection colors from the context's theme once, at construction. The values
 * come from the style referenced by the pspdf__formSelectionStyle theme attribute, falling back to
 * the PSPDFKit.FormSelection style. Any attribute missing from that style takes its own color
 * resource. The fields are final, so a theme change needs a new instance.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

public class FormSelectionStyle {
  private static final int[] FORM_SELECTION_ATTRS = R.styleable.pspdf__FormSelection;
  private static final int DEFAULT_STYLE_ATTR = R.attr.pspdf__formSelectionStyle;
  private static final int DEFAULT_STYLE_RES = R.style.PSPDFKit_FormSelection;

  /** Color used for form element highlight. */
  public final int highlightColor;

  /** Color used when an item within a form element is highlighted. */
  public final int itemHighlightColor;

  /** Background color of a selected text form element. */
  public final int selectedTextBackgroundColor;

  /** Highlight color of a touched form element. */
  public final int touchedHighlightColor;

  /** Border color of a selected text form element. */
  public final int selectedTextBorderColor;

  /** Border color of a required text form element. */
  public final int requiredTextBorderColor;


  public FormSelectionStyle(@NonNull Context context) {
    Theme theme = context.getTheme();

    // With a null AttributeSet, values come only from the style named by the theme attribute, or
    // from DEFAULT_STYLE_RES when the theme does not set that attribute.
    TypedArray typedArray =
        theme.obtainStyledAttributes(null, FORM_SELECTION_ATTRS, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);

    // The second getColor argument is used only when the resolved style does not define the
    // attribute.
    highlightColor =
        typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__highlightColor,
            ContextCompat.getColor(context, R.color.pspdf__form_highlight_color));

    itemHighlightColor =
        typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__itemHighlightColor,
            context.getColor(R.color.pspdf__selected_choice_form_item_highlight_color));

    selectedTextBackgroundColor = typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__selectedTextElementBackgroundColor,
            context.getColor(R.color.pspdf__selected_text_form_element_background_color));

    touchedHighlightColor =
        typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__touchedFormElementHighlightColor,
            context.getColor(R.color.pspdf__touched_form_element_highlight_color));

    selectedTextBorderColor = typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__selectedTextElementBorderColor,
            context.getColor(R.color.pspdf__selected_text_form_element_border_color));

    requiredTextBorderColor = typedArray.getColor(
            R.styleable.pspdf__FormSelection_pspdf__requiredTextElementBorderColor,
            context.getColor(R.color.pspdf__required_text_form_element_border_color));

    // Must stay after the last getColor: a recycled TypedArray may not be read again.
    typedArray.recycle();
  }
}
