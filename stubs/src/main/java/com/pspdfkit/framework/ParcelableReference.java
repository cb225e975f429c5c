// Stand-in for the PDF SDK's ParcelableReference (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;
import com.pspdfkit.annotations.SoundAnnotation;
import io.reactivex.Maybe;

public class ParcelableReference implements Parcelable {
    public ParcelableReference(SoundAnnotation soundAnnotation) {
    }

    public int describeContents() { return 0; }

    public Maybe getAnnotation(DocumentState documentState) { return null; }

    public Maybe getAnnotationAsync(DocumentState documentState) { return null; }

    public void writeToParcel(Parcel arg0, int arg1) {}
}
