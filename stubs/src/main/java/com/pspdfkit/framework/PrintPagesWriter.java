// Stand-in for the PDF SDK's PrintPagesWriter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

public interface PrintPagesWriter {
    default void write(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {}
}
