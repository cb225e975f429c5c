/*
 * Extension functions for form elements: they read an element's input format from its form-changed
 * JavaScript action, turn choice contents into and out of a comma-joined string of option labels,
 * and run keystroke events through the native form control when the document has JavaScript
 * enabled. executeKeystrokeEventAndUpdateContents connects these: it reads contents with
 * getContents, runs the combo or list keystroke event, and writes the result back with
 * setContents. The async setters wrap work in a Single or Completable that runs on the document's
 * scheduler. They fail with IllegalStateException when the element has no document.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.AdditionalActionTrigger
import com.pspdfkit.annotations.actions.JavaScriptAction
import com.pspdfkit.datastructures.Range
import com.pspdfkit.forms.ChoiceFormElement
import com.pspdfkit.forms.FormElementTask
import com.pspdfkit.forms.InputFormat
import com.pspdfkit.forms.KeystrokeFormElement
import com.pspdfkit.forms.ListFormElement
import com.pspdfkit.forms.TextFormElement
import com.pspdfkit.forms.ToggleFormElement
import com.pspdfkit.framework.jni.NativeTextRange

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action

import java.util.concurrent.Callable

/**
 * Only the script's prefix is checked. NORMAL is kept when there is no form-changed action, the
 * action is not JavaScript, or no prefix matches, so "AFDate_Keystroke(...)" gives DATE.
 */
internal fun FormElementTask.getInputFormat(): InputFormat {
    var inputFormat = InputFormat.NORMAL
    annotation.internal.getAdditionalAction(AdditionalActionTrigger.FORM_CHANGED)?.let { formatScript ->
        if (formatScript is JavaScriptAction) {
            val script = formatScript.script
            when {
                script.startsWith("AFNumber_Keystroke") -> {
                    inputFormat = InputFormat.NUMBER
                }
                script.startsWith("AFDate_Keystroke") -> {
                    inputFormat = InputFormat.DATE
                }
                script.startsWith("AFTime_Keystroke") -> {
                    inputFormat = InputFormat.TIME
                }
            }
        }
    }
    return inputFormat
}

/**
 * Returns the [ChoiceFormElement]'s current contents.
 */
internal fun ChoiceFormElement.getContents(): String {
    if (this is TextFormElement) {
        // A custom value wins over the selection for elements that are also text elements.
        customValue?.let { return it }
    }
    // With labels "A", "B", "C" and selected indexes [0, 2] this gives "A,C"; with no selection it
    // gives an empty string.
    return selectedIndexes.joinToString(separator = ",") { options[it].label }
}

/**
 * Sets the [ChoiceFormElement]'s contents from the given string.
 */
internal fun ChoiceFormElement.setContents(contents: String?) {
    // Null clears both the custom value and the selection.
    if (contents == null) {
        if (this is TextFormElement) {
            setCustomValue(null)
        }
        setSelectedIndexes(emptyList())
        return
    }
    // The whole string is tried as one label first, so a label that contains a comma still matches
    // before any splitting.
    findOptionIndex(contents).let { index ->
        if (index >= 0) {
            setSelectedIndexes(listOf(index))
        } else {
            val elements = contents.split(",")
            // If every comma-separated element matches an option, select all of those options.
            if (elements.all { findOptionIndex(it) >= 0 }) {
                val selectedIndices = elements.map {
                    findOptionIndex(it)
                }
                // "C,A" maps to [2, 0] and is stored as [0, 2]; repeated labels keep repeated
                // indexes.
                setSelectedIndexes(selectedIndices.sorted())
            } else {
                // Otherwise, we just set contents as a custom value.
                if (this is TextFormElement) {
                    // For choice elements that are not text elements, unmatched contents leave the
                    // element unchanged.
                    setCustomValue(contents)
                }
            }
        }
    }
}

/**
 * Linear scan that returns the first exact label match, or -1 when no label matches.
 */
private fun ChoiceFormElement.findOptionIndex(contents: String): Int {
    options.forEachIndexed { index, selectOption ->
        if (selectOption.label == contents) {
            return index
        }
    }
    return -1
}

/**
 * The range's start and length go to the native control with empty lists. The result may carry
 * null contents when the script returns no value.
 */
internal fun KeystrokeFormElement.executeKeystrokeEvent(
    contents: String,
    change: String,
    range: Range,
    isFinal: Boolean,
): KeystrokeResult {
    val internalAnnotation = annotation.internal

    internalAnnotation.getInternalDocument()?.let { internalDocument ->
        if (internalDocument.getJavaScriptProvider().isJavaScriptEnabled()) {
            val nativeTextRange = NativeTextRange(
                range.getStartPosition(),
                range.getLength(),
                ArrayList(),
                ArrayList(),
            )

            val result = formField.internal
                .nativeFormControl.executeKeystrokeEventForTextSelection(contents, change, nativeTextRange, isFinal)

            // The event is accepted when there is no error and either no event object exists or
            // its rc flag is true; otherwise newContents is null.
            if (result.error == null && (result.event == null || result.event!!.rc)) {
                return KeystrokeResult(newContents = result.value?.stringValue, error = null)
            }
            return KeystrokeResult(newContents = null, error = result.error?.message)
        }
    }

    // Without a document or with JavaScript disabled, the keystroke is always accepted
    val newContents = contents.replaceRange(range.getStartPosition(), range.getEndPosition(), change)
    // For example, contents "abc", range start 1, end 2 and change "X" give "aXc".
    return KeystrokeResult(newContents = newContents.toString(), error = null)
}

/**
 * Unlike the text variant, this one passes only the whole contents, with no range or change.
 */
internal fun ChoiceFormElement.executeKeystrokeEvent(contents: String): KeystrokeResult {
    val internalAnnotation = annotation.internal

    internalAnnotation.getInternalDocument()?.let { internalDocument ->
        if (internalDocument.getJavaScriptProvider().isJavaScriptEnabled()) {
            val result = formField.internal.nativeFormControl
                .executeKeystrokeEventForComboOrListFields(contents)

            if (result.error == null && (result.event == null || result.event!!.rc)) {
                return KeystrokeResult(newContents = result.value?.stringValue, error = null)
            }
            return KeystrokeResult(newContents = null, error = result.error?.message)
        }
    }

    // Without a document or with JavaScript disabled, the keystroke is always accepted
    return KeystrokeResult(newContents = contents, error = null)
}

/**
 * An accepted event with no value gives null contents, and setContents(null) then clears the
 * selection and custom value. Errors leave the element unchanged.
 */
internal fun ChoiceFormElement.executeKeystrokeEventAndUpdateContents() {
    val keystrokeResult = executeKeystrokeEvent(getContents())
    val newContents = keystrokeResult.newContents
    if (keystrokeResult.error == null) {
        setContents(newContents)
    }
}

/**
 * The block runs with this element as receiver, only once the Single is subscribed.
 */
internal fun <R> FormElementTask.executeAsync(block: FormElementTask.() -> R): Single<R> {
    return annotation.internal.getInternalDocument()?.let { internalDocument ->
        return (
            Single.fromCallable(
                Callable {
                    block()
                },
            // 5 is the normal scheduler priority.
            ).subscribeOn(internalDocument.getScheduler(5))
            )
    } ?: Single.error(IllegalStateException("Can't set value to form elements that are not attached to a document!"))
}
internal fun KeystrokeFormElement.setTextAsync(text: String): Single<Boolean> = executeAsync { setText(text) }
internal fun ListFormElement.selectAsync(): Single<Boolean> = executeAsync { select() }
internal fun ToggleFormElement.toggleSelectionAsync(): Single<Boolean> = executeAsync { toggleSelection() }

/**
 * The selection is set before the keystroke event, so the event sees contents built from the new
 * selection and may rewrite them.
 */
internal fun ChoiceFormElement.setSelectedIndexesAsync(selectedIndexes: List<Int>): Completable {
    return annotation.internal.getInternalDocument()?.let { internalDocument ->
        Completable
            .fromAction(
                Action {
                    setSelectedIndexes(selectedIndexes)
                    executeKeystrokeEventAndUpdateContents()
                },
            // 5 is the normal scheduler priority.
            ).subscribeOn(internalDocument.getScheduler(5))
    } ?: Completable.error(IllegalStateException("Can't set value to form elements that are not attached to a document!"))
}

/**
 * The keystroke event runs only when setCustomValue reports success, and that outcome is what the
 * Single emits.
 */
internal fun TextFormElement.setCustomValueAsync(value: String?): Single<Boolean> = executeAsync {
    if (setCustomValue(value)) {
        executeKeystrokeEventAndUpdateContents()
        true
    } else {
        false
    }
}
