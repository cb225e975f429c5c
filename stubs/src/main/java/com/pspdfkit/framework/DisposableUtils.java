// Stand-in for the PDF SDK's DisposableUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class DisposableUtils {
    public static void dispose(Disposable disposable, Action action) {}

    public static void disposeQuietly(Disposable disposable) {}
}
