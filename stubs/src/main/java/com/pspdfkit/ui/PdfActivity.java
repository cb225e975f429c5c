// Stand-in for the PDF SDK's PdfActivity (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;

public class PdfActivity extends AppCompatActivity implements PdfUi {
    public void setDocumentFromUri(Uri uri, String stringValue) {}
}
