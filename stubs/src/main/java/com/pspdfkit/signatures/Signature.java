// Stand-in for the PDF SDK's Signature (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.signatures;

import android.graphics.PointF;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.document.PdfDocument;

public class Signature {
    public BiometricSignatureData getBiometricData() { return null; }

    public String getSignerIdentifier() { return null; }

    public InkAnnotation toInkAnnotation(PdfDocument pdfDocument, int value, PointF pointF) { return null; }
}
