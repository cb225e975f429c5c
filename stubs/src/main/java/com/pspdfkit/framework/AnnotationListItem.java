// Stand-in for the PDF SDK's AnnotationListItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.forms.FormField;

public class AnnotationListItem {
    public Annotation getAnnotation() { return null; }

    public boolean isDeletable(PdfConfiguration pdfConfiguration) { return false; }

    public boolean isReorderable(PdfConfiguration pdfConfiguration) { return false; }

    public static class AnnotationItem extends AnnotationListItem {
        public AnnotationItem(Annotation annotation, boolean enabled) {
        }
    }

    public static class FormItem extends AnnotationListItem {
        public FormItem(Annotation annotation, FormElementTask formElementTask, boolean enabled) {
        }

        public FormField.FormElement getFormElement() { return null; }
    }
}
