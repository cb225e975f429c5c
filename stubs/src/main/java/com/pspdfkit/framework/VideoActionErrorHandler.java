// Stand-in for the PDF SDK's VideoActionErrorHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

public class VideoActionErrorHandler implements Consumer<Throwable> {
    public static VideoActionErrorHandler INSTANCE;

    public void accept(Throwable throwable) {}
}
