/*
 * Serves as a base class for edit handlers that must find the live annotation an edit refers to,
 * by page index and object number. An object number can be redirected to another through
 * `mapObjectNumber`, and lookups always resolve the full chain of redirections before asking the
 * provider.
 */
package com.pspdfkit.framework;

import android.util.SparseIntArray;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.utilities.Preconditions;

import java.util.Locale;

public abstract class AnnotationObjectMapper<T extends AnnotationEdit> extends EditHandler<T> {
    protected final InternalAnnotationProvider annotationProvider;
    private final SparseIntArray objectNumberMap;

    AnnotationObjectMapper(InternalAnnotationProvider annotationProvider, SparseIntArray sparseIntArray, Class<T> cls, EditHandler.Listener<? super T> listener) {
        super(cls, listener);
        Preconditions.checkArgumentNotNull(annotationProvider, "annotationProvider may not be null.");
        Preconditions.checkArgumentNotNull(sparseIntArray, "objectNumberMap may not be null.");
        this.annotationProvider = annotationProvider;
        this.objectNumberMap = sparseIntArray;
    }

    /**
     * Resolves the edit's object number before the lookup, so edits recorded under an older number
     * still find the annotation. It throws `IllegalStateException` instead of returning null when
     * no annotation matches.
     */
    final Annotation findAnnotation(AnnotationEdit edit) {
        Annotation annotation = this.annotationProvider.getAnnotation(edit.pageIndex, resolveObjectNumber(edit.objectNumber));
        if (annotation != null) {
            return annotation;
        }
        throw new IllegalStateException(String.format(Locale.ENGLISH, "Annotation with object number %d on page with index %d was not found.", Integer.valueOf(resolveObjectNumber(edit.objectNumber)), Integer.valueOf(edit.pageIndex)));
    }

    /**
     * Mappings accumulate in the shared array. Calling this again for the same source number
     * overwrites that number's earlier target.
     */
    void mapObjectNumber(int objectNumber, int mappedObjectNumber) {
        this.objectNumberMap.put(objectNumber, mappedObjectNumber);
    }

    // Follows the mapping chain until an object number maps to itself.
    int resolveObjectNumber(int objectNumber) {
        // An unmapped number defaults to itself and ends the recursion. For example, with 5→7 and
        // 7→9 stored, resolving 5 looks up 7, then 9, and 9 maps to itself, so the result is 9.
        int mapped = this.objectNumberMap.get(objectNumber, objectNumber);
        if (mapped == objectNumber) {
            return mapped;
        }
        return resolveObjectNumber(mapped);
    }
}
