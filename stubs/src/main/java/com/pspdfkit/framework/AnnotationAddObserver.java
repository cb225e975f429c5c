// Stand-in for the PDF SDK's AnnotationAddObserver (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.QuadAnnotation;
import io.reactivex.CompletableObserver;

public class AnnotationAddObserver implements CompletableObserver {
    public AnnotationAddObserver(FreeTextCreationTool freeTextCreationTool, QuadAnnotation quadAnnotation) {
    }

    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

    public void onComplete() {}

    public void onError(Throwable e) {}
}
