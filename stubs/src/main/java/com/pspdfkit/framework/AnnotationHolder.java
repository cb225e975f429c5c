// Stand-in for the PDF SDK's AnnotationHolder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;
import com.pspdfkit.annotations.Annotation;
import io.reactivex.Maybe;

public class AnnotationHolder implements Parcelable {
    public AnnotationHolder(Annotation annotation) {
    }

    public int describeContents() { return 0; }

    public Maybe<Annotation> getAnnotation(AnnotationDocument annotationDocument) { return null; }

    public Maybe<Annotation> getAnnotationAsync(AnnotationDocument annotationDocument) { return null; }

    public boolean matches(Annotation annotation) { return false; }

    public void writeToParcel(Parcel arg0, int arg1) {}
}
