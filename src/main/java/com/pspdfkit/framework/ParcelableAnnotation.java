/*
 * Carries a sound annotation across a Parcel together with its selection flag, visibility flag and
 * page index, wrapping the annotation in a ParcelableReference. On the receiving side,
 * getSoundAnnotations resolves the annotation again against a DocumentState and yields it only if
 * it is a sound annotation. writeToParcel and the Parcel constructor must agree on field order:
 * reference, visibility byte, selection byte, page index.
 */
package com.pspdfkit.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.SoundAnnotation;

public final class ParcelableAnnotation implements Parcelable {

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final AnnotationCreator CREATOR = new AnnotationCreator(null);

    public ParcelableAnnotation(final SoundAnnotation annotation,
            final boolean selected,
            final boolean isVisible,
            final int pageIndex) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(annotation, "annotation");
        this.annotation = new ParcelableReference(annotation);
        this.selected = selected;
        this.isVisible = isVisible;
        this.pageIndex = pageIndex;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean isVisible() {
        return isVisible;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeParcelable(annotation, 0);
        // Booleans are written as single bytes, 1 for true and 0 for false. Visibility goes before
        // selection, which is the reverse of the public constructor's argument order.
        dest.writeByte((byte)(isVisible ? 1 : 0));
        dest.writeByte((byte)(selected ? 1 : 0));
        dest.writeInt(pageIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final io.reactivex.Maybe<SoundAnnotation> getSoundAnnotations(final DocumentState document) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(document, "document");
        // The reference resolves to a Maybe from the document, and an empty Maybe passes through
        // the filter and cast still empty.
        io.reactivex.Maybe annotation = this.annotation.getAnnotation(document);
        SoundPredicate predicate = SoundPredicate.INSTANCE;
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(predicate, "predicate is null");
        // Keep only sound annotations and cast them to their concrete type.
        io.reactivex.Maybe soundAnnotations = new io.reactivex.internal.operators.maybe.MaybeFilter<>(annotation, predicate).cast(SoundAnnotation.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(soundAnnotations, "annotation.getAnnotation…ndAnnotation::class.java)");
        return soundAnnotations;
    }

    private final boolean isVisible;
    private final ParcelableReference annotation;
    private final boolean selected;
    private final int pageIndex;

    public static final class AnnotationCreator implements Parcelable.Creator {
        public AnnotationCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new ParcelableAnnotation(parcel, null);
        }

        @Override
        public Object[] newArray(final int size) {
            return new ParcelableAnnotation[size];
        }
    }

    public ParcelableAnnotation(final Parcel parcel, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // A null reference read from the parcel throws a NullPointerException, so an instance is
        // never built without an annotation.
        this.annotation = parcel.readParcelable(ParcelableReference.class.getClassLoader());

        if (this.annotation == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        final boolean visible = parcel.readByte() != 0;
        boolean selected = true;
        this.isVisible = visible;
        // Any nonzero byte reads as true, so a stored 2 would still mean selected.
        if (parcel.readByte() == 0) {
            selected = false;
        }
        this.selected = selected;
        this.pageIndex = parcel.readInt();
    }

}
