// Stand-in for the PDF SDK's PrintSession (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import com.pspdfkit.document.printing.PrintOptions;
import com.pspdfkit.document.processing.ProcessingOptions;
import com.pspdfkit.utils.Size;

/**
 * The constructor ignores its arguments, layout does nothing, and each getter returns null or
 * false.
 */
public class PrintSession {
    public PrintSession(Context context, DocumentState documentState, PrintOptions printOptions, ProcessingOptions processingOptions) {
    }

    public DocumentState getContext() { return null; }

    public Size getDocument() { return null; }

    public PrintAttributes getLayoutResult() { return null; }

    public boolean getPrintOptions() { return false; }

    public void layout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, Object object, Bundle bundle) {}

    public interface LayoutCallback {
    }
}
