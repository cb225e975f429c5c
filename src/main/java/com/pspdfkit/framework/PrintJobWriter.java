/*
 * Writes the chosen pages of a document into the print framework's file descriptor using the
 * native print processor. The constructor fixes density, colour and preview settings from the
 * print attributes. writePages builds a native print configuration, runs generation on a
 * background scheduler, and reports finish, failure or cancellation through the
 * WriteResultCallback.
 */
package com.pspdfkit.framework;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import com.pspdfkit.framework.jni.NativePrintConfiguration;
import com.pspdfkit.framework.jni.NativePrintProcessor;
import com.pspdfkit.utils.Size;

import java.io.FileOutputStream;
import java.util.HashSet;

class PrintJobWriter implements PrintPagesWriter {
    private final DocumentState document;
    private final Size pageSize;
    private final boolean preview;
    /**
     * Output resolution in dots per inch, 150 unless the attributes give a resolution.
     */
    private int density = 150;
    private final boolean monochrome;

    public PrintJobWriter(DocumentState documentState, Size size, PrintAttributes printAttributes, boolean z) {
        this.document = documentState;
        this.pageSize = size;
        // Takes the larger of the horizontal and vertical dpi and caps it at 72 for previews and
        // 150 otherwise. E.g. 300x600 dpi gives 150, or 72 in preview, and 100x96 gives 100 when
        // printing. With no resolution the value is 150, even for a preview.
        this.density = printAttributes.getResolution() != null ? Math.min(z ? 72 : 150, Math.max(printAttributes.getResolution().getHorizontalDpi(), printAttributes.getResolution().getVerticalDpi())) : 150;
        // Only colour mode 1 turns on monochrome output; any other mode prints in colour.
        this.monochrome = printAttributes.getColorMode() == 1;
        this.preview = z;
    }

    private static void cancelWrite(io.reactivex.disposables.Disposable disposable, PrintDocumentAdapter.WriteResultCallback resultCallback) {
        // Disposing first makes the observer's isDisposed checks drop any later finish or failure,
        // so only the cancel callback is reported.
        disposable.dispose();
        resultCallback.onWriteCancelled();
    }

    private static void generatePdf(NativePrintConfiguration nativePrintConfiguration, ParcelFileDescriptor parcelFileDescriptor, io.reactivex.FlowableEmitter emitter) throws Exception {
        NativePrintProcessor.asyncGenerateToDataSink(nativePrintConfiguration, NativeProcessorFactory.createProcessorDelegate(emitter), new com.pspdfkit.framework.utilities.OutputStreamDataSink(new FileOutputStream(parcelFileDescriptor.getFileDescriptor())));
    }

    public void writePages(final PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, final PrintDocumentAdapter.WriteResultCallback resultCallback) {
        // Expands the inclusive ranges into a set, so overlaps collapse, e.g. [0-2] and [1-3] give
        // {0, 1, 2, 3}.
        HashSet<Integer> hashSet = new HashSet<>();
        for (PageRange pageRange : pageRangeArr) {
            for (int start = pageRange.getStart(); start <= pageRange.getEnd(); start++) {
                hashSet.add(start);
            }
        }
        NativePrintConfiguration create = NativePrintConfiguration.create(this.document.getNativeDocument());
        create.setPagesToPrint(hashSet);
        create.setMediaSize((int) this.pageSize.width, (int) this.pageSize.height);
        create.setDensity(this.density);
        create.setMonochrome(this.monochrome);
        create.setPreview(this.preview);
        create.setCache(ServiceLocator.getPageCache().getNativeCache());
        // ignoreElements means only completion or error matters, whatever the processor emits.
        // Work starts on the scheduler from getCompletable(10) when subscribed.
        io.reactivex.Completable completable = io.reactivex.Flowable.create(emitter -> generatePdf(create, parcelFileDescriptor, emitter), io.reactivex.BackpressureStrategy.LATEST)
                .ignoreElements().subscribeOn(ServiceLocator.getThreadUtils().getCompletable(10));
        io.reactivex.observers.DisposableCompletableObserver observer = new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (isDisposed()) {
                    return;
                }
                resultCallback.onWriteFinished(pageRangeArr);
            }

            @Override
            public void onError(Throwable th) {
                if (isDisposed()) {
                    return;
                }
                // A failure is reported with a null error message.
                resultCallback.onWriteFailed(null);
            }
        };
        io.reactivex.disposables.Disposable disposable = observer;
        completable.subscribe(observer);
        // The cancel listener is attached after subscribing, so cancelling disposes the running
        // generation.
        cancellationSignal.setOnCancelListener(() -> cancelWrite(disposable, resultCallback));
    }
}
