// Stand-in for the PDF SDK's NoteModel (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.review.ReviewSummary;

public class NoteModel {
    public NoteModel(Annotation annotation, ReviewSummary reviewSummary, boolean enabled) {
    }

    public Annotation getAnnotation() { return null; }

    public String getContents() { return null; }

    public int getRotation() { return 0; }

    public String getTitle() { return null; }

    public void setContents(String stringValue) {}

    public void setReviewSummary(ReviewSummary reviewSummary) {}

    public void setRotation(int value) {}

    public void setTitle(String stringValue) {}
}
