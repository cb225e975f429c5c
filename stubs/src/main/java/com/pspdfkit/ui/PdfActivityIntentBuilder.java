// Stand-in for the PDF SDK's PdfActivityIntentBuilder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

public class PdfActivityIntentBuilder {
    public void activityClass(Class classValue) {}

    public Intent build() { return null; }

    public void configuration(PdfActivityConfiguration pdfActivityConfiguration) {}

    public static PdfActivityIntentBuilder fromUri(Activity activity, Uri uri) { return null; }
}
