/*
 * Identifies a PDF object by an optional form field name plus an object and generation number.
 * Equality and hashing use only the object number and field name, so two references differing only
 * in generation number are equal. toString reports a form element when a field name is set and an
 * annotation otherwise.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PdfObjectRef {

    private final String fieldName;

    private final int objectNumber;

    private final int generationNumber;

    public PdfObjectRef(@Nullable String fieldName, int objectNumber, int generationNumber) {
        this.objectNumber = objectNumber;
        this.fieldName = fieldName;
        this.generationNumber = generationNumber;
    }

    @Nullable public final String getFieldName() {
        return fieldName;
    }

    public final int getGenerationNumber() {
        return generationNumber;
    }

    public final int getObjectNumber() {
        return objectNumber;
    }

    @Override public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (other instanceof PdfObjectRef) {
            // The generation number is not part of the comparison.
            if ((objectNumber != ((PdfObjectRef) other).objectNumber)) return false;

            return Intrinsics.areEqual(fieldName, ((PdfObjectRef) other).fieldName);
        }

        return false;
    }

    @Override public int hashCode() {
        // Ignores the generation number, matching equals; for object number 5 and no field name
        // this gives 5 * 31 + 0 = 155.
        return (objectNumber * 31) + (fieldName == null ? 0 : fieldName.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        // A non-null field name takes precedence, so the object and generation numbers are left
        // out of the text.
        if (this.fieldName != null) return "FormElement(fieldName=" + this.fieldName + ')';

        return "Annotation(objectNumber=" + objectNumber + ",generationNumber=" + this.generationNumber + ')';
    }
}
