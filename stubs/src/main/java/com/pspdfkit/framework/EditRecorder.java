// Stand-in for the PDF SDK's EditRecorder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class EditRecorder {
    public static class OnEditRecordedListener<T> extends EditHandler.Listener {
    }
}
