// Stand-in for the PDF SDK's VideoActionHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.VideoAction;
import io.reactivex.functions.Consumer;

public class VideoActionHandler<T> implements Consumer<T> {
    public VideoActionHandler(DocumentActionExecutor documentActionExecutor, VideoAction videoAction) {
    }

    public void accept(T t) {}
}
