// Stand-in for the PDF SDK's SimpleCompletableObserver (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import io.reactivex.CompletableObserver;

public class SimpleCompletableObserver implements CompletableObserver {
    public void onComplete() {}

    public void onError(Throwable arg0) {}

    public void onSubscribe(io.reactivex.disposables.Disposable d) {}
}
