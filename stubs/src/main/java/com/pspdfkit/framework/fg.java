// Stand-in for the PDF SDK's obfuscated fg (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class fg implements SingleObserver<Object>, Disposable {
    public void dispose() {}

    public boolean isDisposed() { return false; }

    public void onSuccess(Object arg0) {}

    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

    public void onError(Throwable e) {}
}
