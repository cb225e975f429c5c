package com.pspdfkit.framework

import android.text.InputFilter
import android.text.Spanned

import com.pspdfkit.forms.TextFormElement

/**
 * Input filter for a [TextFormElement]. This allows input filtering on custom values.
 *
 * Every edit runs the element's keystroke event; if the event changes the contents, the changed contents are
 * set as the element's custom value and the edit itself is rejected.
 *
 * @param formElement the [TextFormElement] for which this [InputFilter] is used.
 */
internal class FormElementInputFilter constructor(
    private val formElement: TextFormElement,
) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sourceChange = source.subSequence(start, end).toString()
        val destSequence = dest.toString()
        // This is the text as it would read after the edit, e.g. dest "12", dstart = dend = 2 and
        // source "3" give "123".
        val newSequence = destSequence.replaceRange(dstart, dend, sourceChange).toString()

        // Execute combo keystroke event.
        val contents = formElement.executeKeystrokeEvent(newSequence).newContents
        // Null contents, from a rejected keystroke or a result without a value, fall through and
        // reject the edit.
        if (contents != null) {
            // If javascript action results in some contents, evaluate different cases for CharSequence return value
            if (contents == newSequence) {
                // If the keystroke event left the new contents unchanged, they are valid.
                // This will return `null` to leave Android handle this in the standard way.
                return null
            } else {
                // The keystroke event changed the contents, so set them back to the field.
                formElement.setCustomValue(contents)
            }
        }

        // Untouched CharSequence returned means the source CharSequence is to be rejected.
        return dest.subSequence(dstart, dend)
    }
}
