/*
 * Declares three checks that decide whether a document action for a form element task and trigger,
 * an annotation type, or a form field name is accepted.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.actions.AdditionalActionTrigger;
import com.pspdfkit.forms.FormElementTask;

public interface AnnotationFilter
{
    boolean acceptsDocumentAction(@NonNull FormElementTask formElementTask, @NonNull AdditionalActionTrigger trigger);

    boolean acceptsAnnotation(@NonNull AnnotationType annotationType);

    boolean acceptsFieldName(@NonNull String fieldName);
}
